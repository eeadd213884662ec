package schema;

import app.codec.ProtoField;
import proto.TagBuilder;

/**
 * Builds the {@link ProtoField} property of one field descriptor; set schemaType (the tag) before
 * {@link #build()}.
 */
public final class SchemaBuilder {
    public final int intEncoding;
    public int schemaType;

    public SchemaBuilder(int intEncoding) {
        this.intEncoding = intEncoding;
    }

    public final ProtoField build() {
        return new TagBuilder.Property(ProtoField.class, schemaType, intEncoding);
    }
}
