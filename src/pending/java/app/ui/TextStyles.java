/*
 * Supplies the size, padding and color set for a themed item. defaultColors builds the six theme
 * colors once per scheme and caches them on it. colors reads the scheme from the composition and
 * resolves each slot against those defaults.
 */
package app.ui;

import foundation.Padding;
import app.ui.delegate.Color2;
import tokens.ThemeTokens;
import androidx.compose.runtime.ComposerImpl;

public abstract class TextStyles {
    public static final float itemHeight = ThemeTokens.itemHeight;
    public static final Padding contentPadding = new Padding(12.0f, 0.0f, 12.0f, 0.0f);

    /**
     * Returns the cached set when present, so every call with one scheme yields the same instance.
     * Each disabled color is its token base color with the matching token opacity applied through
     * withAlpha.
     */
    public static ItemColors defaultColors(NonEmptyValidator scheme) {
        ItemColors cachedColors = scheme.cachedItemColors;
        if (cachedColors != null) {
            return cachedColors;
        }
        long textColor = ContentColors.colorFor(scheme, ThemeTokens.itemTextColor);
        long leadingIconColor = ContentColors.colorFor(scheme, ThemeTokens.itemLeadingIconColor);
        long trailingIconColor = ContentColors.colorFor(scheme, ThemeTokens.itemTrailingIconColor);
        long disabledTextBase = ContentColors.colorFor(scheme, ThemeTokens.itemDisabledTextColor);
        long disabledTextColor = Color2.withAlpha(ThemeTokens.itemDisabledTextOpacity, disabledTextBase);
        long disabledLeadingBase = ContentColors.colorFor(scheme, ThemeTokens.itemDisabledLeadingIconColor);
        long disabledLeadingIconColor = Color2.withAlpha(ThemeTokens.itemDisabledLeadingIconOpacity, disabledLeadingBase);
        long disabledTrailingBase = ContentColors.colorFor(scheme, ThemeTokens.itemDisabledTrailingIconColor);
        long disabledTrailingIconColor = Color2.withAlpha(ThemeTokens.itemDisabledTrailingIconOpacity, disabledTrailingBase);
        ItemColors colors = new ItemColors(textColor, leadingIconColor, trailingIconColor, disabledTextColor, disabledLeadingIconColor, disabledTrailingIconColor);
        scheme.cachedItemColors = colors;
        return colors;
    }

    // An UNSPECIFIED (16) color falls back to the theme default.
    public static ItemColors colors(long disabledTextOverride, ComposerImpl composer) {
        // Five slots compare Color2.DEFAULT, not a parameter, with 16, so only the disabled text
        // color can be set by the caller. When DEFAULT is 16, the other five all come from the
        // defaults.
        long unspecified = Color2.DEFAULT;
        // Consuming the composition local ties this call to an active composition; the scheme it
        // yields is the cache key for defaultColors.
        ItemColors defaults = defaultColors((NonEmptyValidator) composer.consume(ContentColors.ContentColorLocal));
        long textColor = unspecified != 16L ? unspecified : defaults.textColor;
        long leadingIconColor = unspecified != 16L ? unspecified : defaults.leadingIconColor;
        long trailingIconColor = unspecified != 16L ? unspecified : defaults.trailingIconColor;
        long disabledTextColor = disabledTextOverride != 16L ? disabledTextOverride : defaults.disabledTextColor;
        long disabledLeadingIconColor = unspecified != 16L ? unspecified : defaults.disabledLeadingIconColor;
        // The flipped comparison picks the same way as the lines above.
        long disabledTrailingIconColor = unspecified == 16L ? defaults.disabledTrailingIconColor : unspecified;
        return new ItemColors(textColor, leadingIconColor, trailingIconColor, disabledTextColor, disabledLeadingIconColor, disabledTrailingIconColor);
    }
}
