/*
 * Singleton encoder for SevenFieldModel values, whose static initializer runs the descriptor setup
 * once, at class load.
 */
package app.codec;

public final class ConfigEncoderC implements encoding.ValueEncoder {
    public static final ConfigEncoderC INSTANCE = new ConfigEncoderC();

    // Field descriptors for tags 1 to 7.
    static {
        proto.TagBuilder f1 = new proto.TagBuilder(1);
        f1.tag = 1;
        // The descriptors are chained, so each TagSequence.next call needs the previous build, and
        // the seventh descriptor goes to Tags.finish.
        proto.TagBuilder f2 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f1.build()), 1);
        f2.tag = 2;
        proto.TagBuilder f3 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f2.build()), 1);
        f3.tag = 3;
        proto.TagBuilder f4 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f3.build()), 1);
        f4.tag = 4;
        proto.TagBuilder f5 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f4.build()), 1);
        f5.tag = 5;
        proto.TagBuilder f6 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f5.build()), 1);
        f6.tag = 6;
        proto.TagBuilder f7 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f6.build()), 1);
        f7.tag = 7;
        proto.Tags.finish(FieldDescriptors.of(FieldTag.class, f7.build()));
    }

    public ConfigEncoderC() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value and context are cast before use, so an argument of the wrong type throws
        // ClassCastException.
        SevenFieldModel model = (SevenFieldModel)value;
        encoding.EncoderContext encoder = (encoding.EncoderContext)context;
        throw null;
    }
}
