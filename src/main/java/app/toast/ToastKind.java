/*
 * Selects the view variant; createView shows the action button only for SNACK_BAR.
 */
package app.toast;

public enum ToastKind {
    TOAST,
    SNACK_BAR
}
