/*
 * Runtime annotation with two optional strings: encoding, defaulting to "binary", and value.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedText {
    String encoding() default "binary";
    String value() default "";
}
