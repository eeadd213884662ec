/*
 * Provides a singleton encoder for ThreeFieldMessage values. When the class initializes, after
 * INSTANCE is created, three descriptor steps are chained and only the final one is registered.
 */
package app.codec;

import builders.DescriptorChain;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import schema.DescriptorRegistry;
import schema.SchemaBuilder;

public final class ThreeStepEncoder implements ValueEncoder {
    public static final ThreeStepEncoder INSTANCE = new ThreeStepEncoder();

    // Field descriptors for tags 1 to 3
    static {
        SchemaBuilder builder = new SchemaBuilder(1);
        builder.schemaType = 1;
        // Each step wraps the previous build() result as a ProtoField descriptor and gets the next
        // builder from DescriptorChain.next.
        SchemaBuilder step1 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, builder.build()), 1);
        step1.schemaType = 2;
        SchemaBuilder step2 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step1.build()), 1);
        step2.schemaType = 3;
        DescriptorRegistry.register(FieldDescriptors.of(ProtoField.class, step2.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ThreeFieldMessage message = (ThreeFieldMessage) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
