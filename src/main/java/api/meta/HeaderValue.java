/*
 * Runtime annotation requiring one string value; allowUnsafeNonAsciiValues stays false unless set.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderValue {
    boolean allowUnsafeNonAsciiValues() default false;
    String value();
}
