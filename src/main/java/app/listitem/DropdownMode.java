/*
 * Four constants, ALWAYS through NEVER, naming dropdown display choices.
 */
package app.listitem;

public enum DropdownMode {
    ALWAYS,
    ONLY_BASIC,
    ONLY_DROPDOWN,
    NEVER;
}
