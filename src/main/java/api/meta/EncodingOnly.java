/*
 * Runtime annotation whose only attribute, encoding, defaults to "binary" when omitted.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingOnly {
    String encoding() default "binary";
}
