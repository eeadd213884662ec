package androidx.fragment.app;

/**
 * Helpers of the app (R8 outlines that landed in this package).
 */
public final class a_2 {
    /**
     * The recorder's video list: a JSON object whose file_list array holds the videos
     * (f path, d length in seconds, t recording time).
     */
    public static String i() {
        return "http://" + com.valtatec.jlridecar.base.App.recorderHost() + ":" + com.valtatec.jlridecar.base.App.recorderPort(8080) + "/list";
    }

    /**
     * A field descriptor carrying one property, keyed by its annotation type (the message
     * encoders' field descriptors); it is named after that type.
     */
    public static encoding.FieldDescriptor h(Class<? extends java.lang.annotation.Annotation> type, java.lang.annotation.Annotation property) {
        java.util.HashMap<Class<?>, Object> properties = new java.util.HashMap<>();
        properties.put(type, property);
        return new encoding.FieldDescriptor(type.getSimpleName(), java.util.Collections.unmodifiableMap(properties));
    }
}
