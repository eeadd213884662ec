package proto;

import java.lang.annotation.Annotation;

import app.codec.FieldTag;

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
        return new Property(tag, intEncoding);
    }

    private static final class Property implements FieldTag {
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
            return FieldTag.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof FieldTag && ((FieldTag) other).tag() == tag
                    && ((FieldTag) other).intEncoding() == intEncoding;
        }

        // As the Annotation contract defines it: the sum of (127 * name hash) ^ value hash.
        @Override
        public int hashCode() {
            return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding);
        }

        @Override
        public String toString() {
            return "@app.codec.FieldTag(tag=" + tag + ", intEncoding=" + intEncoding + ")";
        }
    }
}
