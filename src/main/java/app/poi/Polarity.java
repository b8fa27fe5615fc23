/*
 * Three-state polarity: positive, negative, or UNDEFINED.
 */
package app.poi;

public enum Polarity {
    POSITIVE,
    NEGATIVE,
    UNDEFINED
}
