/*
 * Attribute-free marker annotation whose presence reflection can check at runtime.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Noted {
}
