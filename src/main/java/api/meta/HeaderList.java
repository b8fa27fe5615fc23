/*
 * Runtime annotation requiring a string array value; allowUnsafeNonAsciiValues defaults to false.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderList {
    boolean allowUnsafeNonAsciiValues() default false;
    String[] value();
}
