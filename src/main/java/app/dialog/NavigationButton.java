/*
 * Two navigation button choices, TOOLBAR and BACK_BUTTON, in this order.
 */
package app.dialog;

public enum NavigationButton {
    TOOLBAR,
    BACK_BUTTON
}
