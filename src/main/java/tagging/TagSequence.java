package tagging;

import encoding.FieldDescriptor;
import proto.TagBuilder;

/**
 * Starts the builder of the field that follows the descriptor just built.
 */
public final class TagSequence {
    private TagSequence() {
    }

    public static TagBuilder next(FieldDescriptor previous, int intEncoding) {
        return new TagBuilder(intEncoding);
    }
}
