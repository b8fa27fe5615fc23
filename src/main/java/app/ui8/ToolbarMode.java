/*
 * Toolbar choice for a generated container: none, plain or expandable.
 */
package app.ui8;

public enum ToolbarMode {
    DISABLED,
    BASE,
    EXPANDABLE
}
