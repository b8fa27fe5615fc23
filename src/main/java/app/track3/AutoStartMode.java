/*
 * Lists three auto-start modes: PROFILE, ENABLED and DISABLED.
 */
package app.track3;

public enum AutoStartMode {
    PROFILE,
    ENABLED,
    DISABLED;

    AutoStartMode() {
    }
}
