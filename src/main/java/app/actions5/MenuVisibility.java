/*
 * Names two menu visibility states: NONE and HIDE_MENU.
 */
package app.actions5;

public enum MenuVisibility {
    NONE,
    HIDE_MENU;

    MenuVisibility() {
    }
}
