/*
 * Shared singleton encoder for ThreeFieldModel values, with its descriptor chain built once when
 * the class loads.
 */
package app.codec;

public final class ConfigEncoderB implements encoding.ValueEncoder {
    public static final ConfigEncoderB INSTANCE = new ConfigEncoderB();

    // Field descriptors for tags 1 to 3.
    static {
        proto.TagBuilder f1 = new proto.TagBuilder(1);
        f1.tag = 1;
        // Each built descriptor is passed to TagSequence.next to get the next builder, and the
        // third descriptor ends the chain in Tags.finish.
        proto.TagBuilder f2 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f1.build()), 1);
        f2.tag = 2;
        proto.TagBuilder f3 = tagging.TagSequence.next(FieldDescriptors.of(FieldTag.class, f2.build()), 1);
        f3.tag = 3;
        proto.Tags.finish(FieldDescriptors.of(FieldTag.class, f3.build()));
    }

    public ConfigEncoderB() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        ThreeFieldModel model = (ThreeFieldModel)value;
        encoding.EncoderContext encoder = (encoding.EncoderContext)context;
        throw null;
    }
}
