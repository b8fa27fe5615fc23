/*
 * Sizes a built dialog's window can take; DEFAULT leaves the window untouched.
 */
package app.dialog;

public enum DialogSize {
    DEFAULT,
    MIDDLE,
    MAX_W,
    MAX_WH,
    FULLSCREEN
}
