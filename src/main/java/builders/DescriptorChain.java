package builders;

import encoding.FieldDescriptor;
import schema.DescriptorRegistry;
import schema.SchemaBuilder;

/**
 * Registers the descriptor just built and starts the builder of the next field.
 */
public final class DescriptorChain {
    private DescriptorChain() {
    }

    public static SchemaBuilder next(FieldDescriptor previous, int intEncoding) {
        DescriptorRegistry.register(previous);
        return new SchemaBuilder(intEncoding);
    }
}
