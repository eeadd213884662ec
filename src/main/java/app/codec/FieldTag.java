package app.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Protocol-buffer field property of the config encoders' descriptors: the field's tag and how its
 * integers are encoded. Instances are made by proto.TagBuilder.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();

    int intEncoding();
}
