/*
 * Names three range modes; the enum holds no fields or behavior.
 */
package app.ui7;

public enum DateRangeMode {
    ALL,
    NON_NEGATIVE,
    POSITIVE
}
