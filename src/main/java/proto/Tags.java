package proto;

import encoding.FieldDescriptor;
import schema.DescriptorRegistry;

/**
 * Where the config encoders put each field descriptor they build: the registry of all descriptors.
 */
public final class Tags {
    private Tags() {
    }

    public static FieldDescriptor finish(FieldDescriptor descriptor) {
        return DescriptorRegistry.register(descriptor);
    }
}
