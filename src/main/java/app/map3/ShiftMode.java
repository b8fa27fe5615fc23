/*
 * Names how the map centre is shifted; MapCamera switches on ordinals, so the declaration order
 * matters.
 */
package app.map3;

public enum ShiftMode {
    DISABLED,
    BASIC,
    CUSTOM_AUTOMATIC,
    MOVED_BY_CONTENT;
}
