/*
 * Visibility states that VisibilityProvider.getVisibility reports; UNDEFINED is what the default
 * option returns.
 */
package app.panel;

public enum VisibilityMode{
    VISIBLE,
    AUTO_HIDE,
    AUTO_HIDE_V2,
    HIDDEN,
    UNDEFINED
}
