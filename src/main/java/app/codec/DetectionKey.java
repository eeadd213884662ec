/*
 * Immutable key taken from a builder's config and version. Two keys are equal when both their
 * config and their version are equal, and hashCode is computed from the same two values, so equal
 * keys get equal hashes.
 */
package app.codec;

import java.util.Arrays;

public final class DetectionKey {
    public final DetectionConfig config;
    public final Integer version;

    public DetectionKey(builders.DetectionKeyBuilder builder) {
        super();
        this.config = (DetectionConfig)builder.config;
        this.version = (Integer)builder.version;
    }

    public final boolean equals(Object that) {
        if(that == this) {
            return true;
        }

        if(!(that instanceof DetectionKey)) {
            return false;
        }


        return common.ObjectUtils.equal(this.config, ((DetectionKey)that).config)
                && common.ObjectUtils.equal(this.version, ((DetectionKey)that).version)
                && common.ObjectUtils.equal(null, null)
                && common.ObjectUtils.equal(null, null);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.config, this.version, null, null});
    }
}
