/*
 * Visibility provider whose behavior depends on variant: 0 is undefined, and any other value
 * follows the mainMapHideTop preference.
 */
package app.panel;

import com.dradenia.locus.settings.Prefs;

public final class VisibilityOption implements VisibilityProvider {
    public final int variant;

    public VisibilityOption(int i8) {
        this.variant = i8;
    }

    @Override
    public final int getId() {
        switch(this.variant) {
            case 0:
                return -1;
            default:
                return 1;
        }
    }

    @Override
    public final VisibilityMode getVisibility() {
        switch(this.variant) {
            case 0:
                return VisibilityMode.UNDEFINED;
            default:
                // Read on every call, so a preference change applies at the next call; e.g.
                // variant 1 with the preference true gives AUTO_HIDE, and with false gives
                // VISIBLE.
                return ((Boolean) Prefs.mainMapHideTop.getValue()).booleanValue() ? VisibilityMode.AUTO_HIDE : VisibilityMode.VISIBLE;
        }
    }

}
