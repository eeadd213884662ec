package app.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Protocol-buffer field property of a field descriptor: the field's tag and how its integers are
 * encoded. Instances are made by schema.SchemaBuilder (proto.TagBuilder.Property).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();

    int intEncoding();
}
