/*
 * Holds one shared scrim alpha, the alpha byte of a packed color constant.
 */
package app.navigation;

import android.graphics.Color;

public abstract class MenuDefaults {
    public static final int scrimAlpha = Color.alpha(-1728053248);
}
