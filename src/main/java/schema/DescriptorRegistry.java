package schema;

import encoding.FieldDescriptor;

/**
 * Where the encoders hand each field descriptor once it is built. Nothing looks the descriptors up
 * again, so none is kept.
 */
public final class DescriptorRegistry {
    private DescriptorRegistry() {
    }

    public static FieldDescriptor register(FieldDescriptor descriptor) {
        return descriptor;
    }
}
