/*
 * Names four ways theme selection can behave, as enum constants.
 */
package app.themes;

public enum ThemeSelectionMode {
    BASIC,
    BACK_ON_THEME_SELECTION,
    CLOSE_ON_THEME_SELECTION,
    CLOSE_ON_LAYERS_BACK
}
