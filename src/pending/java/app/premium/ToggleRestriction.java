/*
 * Restriction fixed at construction: mode 0 makes the feature unavailable and any other mode makes
 * it available. It keeps the base class's empty requirement and message.
 */
package app.premium;

public final class ToggleRestriction extends FeatureRestriction {
    public final int mode;

    public ToggleRestriction(int i) {
        mode = i;
    }

    @Override
    public final boolean isEnabled() {
        switch (mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
