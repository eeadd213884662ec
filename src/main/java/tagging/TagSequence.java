package tagging;

import encoding.FieldDescriptor;
import proto.TagBuilder;
import proto.Tags;

/**
 * Records the descriptor just built and starts the builder of the next field.
 */
public final class TagSequence {
    private TagSequence() {
    }

    public static TagBuilder next(FieldDescriptor previous, int intEncoding) {
        Tags.finish(previous);
        return new TagBuilder(intEncoding);
    }
}
