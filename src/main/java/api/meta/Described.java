/*
 * Runtime-visible annotation holding one string value that defaults to empty when omitted.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Described {
    String value() default "";
}
