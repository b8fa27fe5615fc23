/*
 * Annotation readable through reflection at runtime; its single string value defaults to empty.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Captioned {
    String value() default "";
}
