package schema;

import java.lang.annotation.Annotation;

import app.codec.ProtoField;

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
        return new Property(schemaType, intEncoding);
    }

    private static final class Property implements ProtoField {
        private final int tag;
        private final int intEncoding;

        Property(int tag, int intEncoding) {
            this.tag = tag;
            this.intEncoding = intEncoding;
        }

        @Override
        public int tag() {
            return tag;
        }

        @Override
        public int intEncoding() {
            return intEncoding;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return ProtoField.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ProtoField && ((ProtoField) other).tag() == tag
                    && ((ProtoField) other).intEncoding() == intEncoding;
        }

        // As the Annotation contract defines it: the sum of (127 * name hash) ^ value hash.
        @Override
        public int hashCode() {
            return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding);
        }

        @Override
        public String toString() {
            return "@app.codec.ProtoField(tag=" + tag + ", intEncoding=" + intEncoding + ")";
        }
    }
}
