/*
 * Provides a singleton encoder for ReportMessage values. Class initialization creates INSTANCE,
 * then chains five ProtoField descriptor steps with schemaType 1 to 5 and registers only the last
 * one.
 */
package app.codec;

import builders.DescriptorChain;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import schema.DescriptorRegistry;
import schema.SchemaBuilder;

public final class ReportEncoder implements ValueEncoder {
    public static final ReportEncoder INSTANCE = new ReportEncoder();

    // Field descriptors for tags 1 to 5
    static {
        SchemaBuilder builder = new SchemaBuilder(1);
        builder.schemaType = 1;
        // DescriptorChain.next receives each built step as a ProtoField descriptor and returns the
        // builder for the next one.
        SchemaBuilder step1 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, builder.build()), 1);
        step1.schemaType = 2;
        SchemaBuilder step2 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step1.build()), 1);
        step2.schemaType = 3;
        SchemaBuilder step3 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step2.build()), 1);
        step3.schemaType = 4;
        SchemaBuilder step4 = DescriptorChain.next(FieldDescriptors.of(ProtoField.class, step3.build()), 1);
        step4.schemaType = 5;
        DescriptorRegistry.register(FieldDescriptors.of(ProtoField.class, step4.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Callers must pass a ReportMessage and an EncoderContext; non-null arguments of other
        // types fail with ClassCastException.
        ReportMessage message = (ReportMessage) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
