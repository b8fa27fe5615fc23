/*
 * Three button variants whose ordinals run 0 to 2 in declaration order.
 */
package app.ui7;

public enum ButtonVariant {
    FILLED,
    OUTLINED,
    TEXT;

}
