/*
 * Declares three constants with no fields; their declaration order fixes each ordinal.
 */
package app.ui4;

public enum FocusSelection {
    IGNORE,
    END_OF_TEXT,
    PRESELECT;

    FocusSelection() {
    }
}
