/*
 * Ways a numeric value is entered: integer, decimal or percent.
 */
package app.ui8;

public enum NumericMode {
    INTEGER,
    DECIMAL,
    PERCENT
}
