package schema;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import encoding.FieldDescriptor;

/**
 * Every field descriptor the encoders have built, in the order they were built.
 */
public final class DescriptorRegistry {
    public static final List<FieldDescriptor> descriptors = new CopyOnWriteArrayList<>();

    private DescriptorRegistry() {
    }

    public static FieldDescriptor register(FieldDescriptor descriptor) {
        descriptors.add(descriptor);
        return descriptor;
    }
}
