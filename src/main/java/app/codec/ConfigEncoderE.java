/*
 * Singleton encoder for FourFieldModel values, whose descriptors are set up once in its static
 * block.
 */
package app.codec;

public final class ConfigEncoderE implements encoding.ValueEncoder {
    public static final ConfigEncoderE INSTANCE = new ConfigEncoderE();

    // Field descriptors for tags 1 to 4.
    static {
        proto.TagBuilder f1 = new proto.TagBuilder(1);
        f1.tag = 1;
        // Each descriptor is built before TagSequence.next yields the next builder, and
        // Tags.finish takes the fourth descriptor.
        proto.TagBuilder f2 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f1.build()), 1);
        f2.tag = 2;
        proto.TagBuilder f3 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f2.build()), 1);
        f3.tag = 3;
        proto.TagBuilder f4 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f3.build()), 1);
        f4.tag = 4;
        proto.Tags.finish(FieldDescriptors.of(FieldTag.class, f4.build()));
    }

    public ConfigEncoderE() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        FourFieldModel model = (FourFieldModel)value;
        encoding.EncoderContext encoder = (encoding.EncoderContext)context;
        throw null;
    }
}
