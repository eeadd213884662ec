/*
 * Provides a singleton encoder for SessionMessage values. Class initialization creates INSTANCE,
 * then chains four ProtoField descriptor steps, setting schemaType 1 to 4, and registers only the
 * final one.
 */
package app.codec;

import builders.DescriptorChain;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import schema.DescriptorRegistry;
import schema.SchemaBuilder;

public final class SessionEncoder implements ValueEncoder {
    public static final SessionEncoder INSTANCE = new SessionEncoder();

    // Field descriptors for tags 1 to 4
    static {
        SchemaBuilder builder = new SchemaBuilder(1);
        builder.schemaType = 1;
        // Each step hands the previous build() result, wrapped as a ProtoField descriptor, to
        // DescriptorChain.next to get the following builder.
        SchemaBuilder step1 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, builder.build()), 1);
        step1.schemaType = 2;
        SchemaBuilder step2 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step1.build()), 1);
        step2.schemaType = 3;
        SchemaBuilder step3 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step2.build()), 1);
        step3.schemaType = 4;
        DescriptorRegistry.register(FieldDescriptors.of(ProtoField.class, step3.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Non-null arguments of other types fail these casts with ClassCastException.
        SessionMessage message = (SessionMessage) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
