package proto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import encoding.FieldDescriptor;

/**
 * Every field descriptor the config encoders have built, in the order they were built.
 */
public final class Tags {
    public static final List<FieldDescriptor> descriptors = new CopyOnWriteArrayList<>();

    private Tags() {
    }

    public static FieldDescriptor finish(FieldDescriptor descriptor) {
        descriptors.add(descriptor);
        return descriptor;
    }
}
