/*
 * Member-less marker annotation retained at runtime so reflection can detect it.
 */
package api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Exempt
{
}
