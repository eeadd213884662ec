package proto;

import encoding.FieldDescriptor;

/**
 * Completes a field descriptor built by the config encoders; the descriptor itself is the result.
 */
public final class Tags {
    private Tags() {
    }

    public static FieldDescriptor finish(FieldDescriptor descriptor) {
        return descriptor;
    }
}
