/*
 * Defines three constants, START, END and NEAREST, with no behaviour.
 */
package app.selection;

public enum ScrollAlignment {
    START,
    END,
    NEAREST
}
