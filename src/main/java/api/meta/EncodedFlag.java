/*
 * Runtime annotation with one boolean attribute, encoded, which is false unless set.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedFlag {
    boolean encoded() default false;
}
