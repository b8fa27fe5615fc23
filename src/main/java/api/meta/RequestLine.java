/*
 * Runtime annotation requiring a method string; path defaults to empty and hasBody to false.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestLine
{
    String path() default "";
    boolean hasBody() default false;
    String method();
}
