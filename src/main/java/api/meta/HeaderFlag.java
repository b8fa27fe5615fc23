/*
 * Runtime annotation with a single boolean, allowUnsafeNonAsciiValues, defaulting to false.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderFlag {
    boolean allowUnsafeNonAsciiValues() default false;
}
