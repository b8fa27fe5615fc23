/*
 * Supplies a theme color to composable code as a two-argument function: given a Composer and an
 * int, invoke opens a replace group and passes the current theme's onViewAboveMedia color, with
 * flag false, through Utils.createWithFlag. The variant fixed at construction only chooses the
 * group key, so both shared instances produce the same color.
 */
package attributepanel;

import kotlin.jvm.functions.Function2;


import theme.AppTheme;
import theme.Colors;

import app.ui.Utils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ColorSchemeContent implements Function2 {
    /**
     * Variant 0 has no case of its own and is handled by the default branch of invoke.
     */
    public static final ColorSchemeContent PRIMARY = new ColorSchemeContent(0);
    public static final ColorSchemeContent SECONDARY = new ColorSchemeContent(1);
    /** The play-icon tint over a video thumbnail (onViewAboveMedia), the same as SECONDARY. */
    public static final ColorSchemeContent overlay = SECONDARY;
    /**
     * Value 1 takes the first case of invoke; any other value, including 0, takes the default
     * case.
     */
    public final int variant;

    public ColorSchemeContent(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Number) obj2).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Each variant opens its group under its own fixed key before reading the
                    // theme colors from the composition.
                    composerImpl.startReplaceGroup(-1092278429);
                    return Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).onViewAboveMedia);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Number) obj2).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceGroup(1104396387);
                    return Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).onViewAboveMedia);
                }
        }
    }
}
