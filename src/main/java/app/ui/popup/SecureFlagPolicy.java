/*
 * Enum of three constants, Inherit, SecureOn, SecureOff, with ordinals 0 to 2.
 */
package app.ui.popup;

public enum SecureFlagPolicy {
    Inherit,
    SecureOn,
    SecureOff;

    private SecureFlagPolicy() {
    }

}
