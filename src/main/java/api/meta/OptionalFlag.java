/*
 * Runtime annotation exposing one boolean, encoded, which defaults to false.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OptionalFlag {
    boolean encoded() default false;
}
