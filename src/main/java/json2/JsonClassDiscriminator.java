/*
 * Annotation kept at runtime, so reflection can read its discriminator string.
 */
package json2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClassDiscriminator {

    public abstract String discriminator();
}
