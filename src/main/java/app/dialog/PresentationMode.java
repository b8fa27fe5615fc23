/*
 * Three presentation choices, DEFAULT, FULLSCREEN and INLINE, in this order.
 */
package app.dialog;

public enum PresentationMode {
    DEFAULT,
    FULLSCREEN,
    INLINE
}
