/*
 * Provides a singleton encoder for ClientInfoMessage values. Class initialization creates
 * INSTANCE, then chains two ProtoField descriptor steps and registers only the last.
 */
package app.codec;

import builders.DescriptorChain;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import schema.DescriptorRegistry;
import schema.SchemaBuilder;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    // Field descriptors for tags 1 and 2
    static {
        SchemaBuilder builder = new SchemaBuilder(1);
        builder.schemaType = 1;
        // DescriptorChain.next receives the first built step as a ProtoField descriptor and
        // returns the builder for the second.
        SchemaBuilder step1 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, builder.build()), 1);
        step1.schemaType = 2;
        DescriptorRegistry.register(FieldDescriptors.of(ProtoField.class, step1.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ClientInfoMessage message = (ClientInfoMessage) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
