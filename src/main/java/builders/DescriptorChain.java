package builders;

import encoding.FieldDescriptor;
import schema.SchemaBuilder;

/**
 * Starts the builder of the field that follows the descriptor just built.
 */
public final class DescriptorChain {
    private DescriptorChain() {
    }

    public static SchemaBuilder next(FieldDescriptor previous, int intEncoding) {
        return new SchemaBuilder(intEncoding);
    }
}
