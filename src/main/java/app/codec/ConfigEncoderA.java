/*
 * Shared singleton encoder for FiveFieldModel values, whose static block sets up the field
 * descriptors once, when the class is first loaded.
 */
package app.codec;

public final class ConfigEncoderA implements encoding.ValueEncoder {
    public static final ConfigEncoderA INSTANCE = new ConfigEncoderA();

    // Field descriptors for tags 1 to 5.
    static {
        proto.TagBuilder f1 = new proto.TagBuilder(1);
        f1.tag = 1;
        // TagSequence.next takes the descriptor just built and returns the builder for the
        // following tag, whose tag is then set, and Tags.finish receives the last descriptor.
        proto.TagBuilder f2 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f1.build()), 1);
        f2.tag = 2;
        proto.TagBuilder f3 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f2.build()), 1);
        f3.tag = 3;
        proto.TagBuilder f4 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f3.build()), 1);
        f4.tag = 4;
        proto.TagBuilder f5 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f4.build()), 1);
        f5.tag = 5;
        proto.Tags.finish(FieldDescriptors.of(FieldTag.class, f5.build()));
    }

    public ConfigEncoderA() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both arguments are cast first, so a value or context of another type fails with
        // ClassCastException.
        FiveFieldModel model = (FiveFieldModel)value;
        encoding.EncoderContext encoder = (encoding.EncoderContext)context;
        throw null;
    }
}
