package proto;

import java.lang.annotation.Annotation;

import app.codec.FieldTag;
import app.codec.ProtoField;

/**
 * Builds the {@link FieldTag} property of one field descriptor; set tag before {@link #build()}.
 */
public final class TagBuilder {
    public final int intEncoding;
    public int tag;

    public TagBuilder(int intEncoding) {
        this.intEncoding = intEncoding;
    }

    public final FieldTag build() {
        return new Property(FieldTag.class, tag, intEncoding);
    }

    /**
     * The tag property of a field descriptor, as the encoders name it: {@link FieldTag} (built here)
     * or {@link ProtoField} (built by schema.SchemaBuilder).
     */
    public static final class Property implements FieldTag, ProtoField {
        private final Class<? extends Annotation> type;
        private final int tag;
        private final int intEncoding;

        public Property(Class<? extends Annotation> type, int tag, int intEncoding) {
            this.type = type;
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
            return type;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Annotation) || ((Annotation) other).annotationType() != type) {
                return false;
            }
            return type == FieldTag.class
                    ? ((FieldTag) other).tag() == tag && ((FieldTag) other).intEncoding() == intEncoding
                    : ((ProtoField) other).tag() == tag && ((ProtoField) other).intEncoding() == intEncoding;
        }

        // As the Annotation contract defines it: the sum of (127 * name hash) ^ value hash.
        @Override
        public int hashCode() {
            return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding);
        }

        @Override
        public String toString() {
            return "@" + type.getName() + "(tag=" + tag + ", intEncoding=" + intEncoding + ")";
        }
    }
}
