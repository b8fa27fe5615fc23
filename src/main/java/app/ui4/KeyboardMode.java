/*
 * Declares four constants from NEVER to ALWAYS; declaration order fixes each ordinal.
 */
package app.ui4;

public enum KeyboardMode {
    NEVER,
    EDITING,
    UNLESS_EDITING,
    ALWAYS;
}
