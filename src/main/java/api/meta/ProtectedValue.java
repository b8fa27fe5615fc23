/*
 * Runtime annotation with a mandatory string value and an encoded flag defaulting to false.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProtectedValue {
    boolean encoded() default false;

    String value();
}
