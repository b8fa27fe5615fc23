/*
 * Immutable, serializable value holding the color and dark-icon flag for the status bar and for
 * the bottom and side navigation bars, plus a color for the gesture navigation bar. equals
 * compares all seven fields, hashCode folds the same fields together with multiplier 31, and
 * toString prints them by name. Instances built from the same arguments therefore compare equal.
 */
package app.ui4;

import java.io.Serializable;

import app.text.HtmlFormatter;
import badge.util.CommonUtils;

public final class SystemBarsColors implements Serializable {
    public final int bottomNavigationBarColor;
    public final boolean bottomNavigationBarDarkIcons;
    /**
     * The gesture navigation bar has a color but no dark-icon flag of its own.
     */
    public final int gestureNavigationBarColor;
    public final int sideNavigationBarColor;
    public final boolean sideNavigationBarDarkIcons;
    public final int statusBarColor;
    public final boolean statusBarDarkIcons;

    /**
     * Arguments mix ints and booleans with no regular pattern: status color, status flag, gesture
     * color, bottom color, bottom flag, side color, side flag. Swapping two colors still compiles.
     */
    public SystemBarsColors(int statusBarColor, boolean statusBarDarkIcons, int gestureNavigationBarColor, int bottomNavigationBarColor, boolean bottomNavigationBarDarkIcons, int sideNavigationBarColor, boolean sideNavigationBarDarkIcons) {
        this.statusBarColor = statusBarColor;
        this.statusBarDarkIcons = statusBarDarkIcons;
        this.gestureNavigationBarColor = gestureNavigationBarColor;
        this.bottomNavigationBarColor = bottomNavigationBarColor;
        this.bottomNavigationBarDarkIcons = bottomNavigationBarDarkIcons;
        this.sideNavigationBarColor = sideNavigationBarColor;
        this.sideNavigationBarDarkIcons = sideNavigationBarDarkIcons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemBarsColors)) {
            return false;
        }
        SystemBarsColors systemBarsColors = (SystemBarsColors) obj;

        // Any one differing field, whether a color or a flag, makes the instances unequal.
        if (this.statusBarColor != systemBarsColors.statusBarColor || this.statusBarDarkIcons != systemBarsColors.statusBarDarkIcons || this.gestureNavigationBarColor != systemBarsColors.gestureNavigationBarColor || this.bottomNavigationBarColor != systemBarsColors.bottomNavigationBarColor || this.bottomNavigationBarDarkIcons != systemBarsColors.bottomNavigationBarDarkIcons || this.sideNavigationBarColor != systemBarsColors.sideNavigationBarColor || this.sideNavigationBarDarkIcons != systemBarsColors.sideNavigationBarDarkIcons) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order, seeding each step with the previous result and
        // multiplier 31. It then adds Boolean.hashCode of the last flag, which is 1231 for true
        // and 1237 for false. A field added to equals must also be folded in here.
        int hash = CommonUtils.combineBooleanHash(Integer.hashCode(this.statusBarColor) * 31, 31, this.statusBarDarkIcons);
        int hash2 = CommonUtils.combineIntHash(this.gestureNavigationBarColor, hash, 31);
        return Boolean.hashCode(this.sideNavigationBarDarkIcons) + CommonUtils.combineIntHash(this.sideNavigationBarColor, CommonUtils.combineBooleanHash(CommonUtils.combineIntHash(this.bottomNavigationBarColor, hash2, 31), 31, this.bottomNavigationBarDarkIcons), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SystemBarsColors(statusBarColor=");
        sb.append(this.statusBarColor);
        sb.append(", statusBarDarkIcons=");
        sb.append(this.statusBarDarkIcons);
        sb.append(", gestureNavigationBarColor=");
        sb.append(this.gestureNavigationBarColor).append(", bottomNavigationBarColor=").append(this.bottomNavigationBarColor).append(", bottomNavigationBarDarkIcons=");
        // The last flag and the closing ")" go through HtmlFormatter.appendBooleanAndClose, whose
        // string is returned.
        return HtmlFormatter.appendBooleanAndClose(")", sb.append(this.bottomNavigationBarDarkIcons).append(", sideNavigationBarColor=").append(this.sideNavigationBarColor).append(", sideNavigationBarDarkIcons="), this.sideNavigationBarDarkIcons);
    }
}
