/*
 * Annotation kept at runtime that carries an array of names for reflection to read.
 */
package json2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    public abstract String[] names();
}
