package app.codec;

/**
 * Field descriptors of the message encoders.
 */
public final class FieldDescriptors {
    private FieldDescriptors() {
    }

    /**
     * A field descriptor named after the annotation type, carrying the property keyed by that type.
     */
    public static encoding.FieldDescriptor of(Class<? extends java.lang.annotation.Annotation> type, java.lang.annotation.Annotation property) {
        java.util.HashMap<Class<?>, Object> properties = new java.util.HashMap<>();
        properties.put(type, property);
        return new encoding.FieldDescriptor(type.getSimpleName(), java.util.Collections.unmodifiableMap(properties));
    }
}
