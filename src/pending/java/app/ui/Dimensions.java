/*
 * Exposes Tokens.SPACING as a static float named defaultSpacing.
 */
package app.ui;

import tokens.Tokens;

public abstract class Dimensions {
    public static final float defaultSpacing = Tokens.SPACING;
}
