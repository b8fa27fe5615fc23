/*
 * Supplies theme colours as Compose callbacks: each shared constant carries an id, and invoke,
 * called with the current Composer, opens a replace group under a key fixed for that id and
 * returns the matching colour. Even ids give the primary colour of AppTheme.LocalColors and odd
 * ids give the secondary one, with two exceptions: 7 reads ThemeColors.themeColor() instead of the
 * composition local, and 11 gives the content colour at 0.38 alpha. Any id outside 0 to 16 takes
 * the default secondary branch.
 */
package app.gnss4;

import app.ui.delegate.b0_2;
import app.ui.delegate.s;
import app.ui.delegate.Color2;

import kotlin.jvm.functions.Function2;


import palette.ThemeColors;

import theme.AppColors;
import theme.Colors;
import theme.AppTheme;

import app.kml2.ComposeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

// Each instance resolves one theme colour inside its own Compose group.
public final class ComposeColorProvider implements Function2 {
    /**
     * Shared instances let callers pass a ready Function2; the numeric suffix is the id, and the
     * prefix matches the branch invoke takes for it.
     */
    public static final ComposeColorProvider PRIMARY_0 = new ComposeColorProvider(0);
    public static final ComposeColorProvider SECONDARY_1 = new ComposeColorProvider(1);
    public static final ComposeColorProvider PRIMARY_2 = new ComposeColorProvider(2);
    public static final ComposeColorProvider SECONDARY_3 = new ComposeColorProvider(3);
    public static final ComposeColorProvider PRIMARY_4 = new ComposeColorProvider(4);
    public static final ComposeColorProvider SECONDARY_5 = new ComposeColorProvider(5);
    public static final ComposeColorProvider PRIMARY_6 = new ComposeColorProvider(6);
    /**
     * Id 7 is the only one that does not read AppTheme.LocalColors.
     */
    public static final ComposeColorProvider THEME_7 = new ComposeColorProvider(7);
    public static final ComposeColorProvider PRIMARY_8 = new ComposeColorProvider(8);
    public static final ComposeColorProvider SECONDARY_9 = new ComposeColorProvider(9);
    public static final ComposeColorProvider PRIMARY_10 = new ComposeColorProvider(10);
    /**
     * Id 11 gives the content colour at 0.38 alpha.
     */
    public static final ComposeColorProvider DISABLED_11 = new ComposeColorProvider(11);
    public static final ComposeColorProvider PRIMARY_12 = new ComposeColorProvider(12);
    public static final ComposeColorProvider SECONDARY_13 = new ComposeColorProvider(13);
    public static final ComposeColorProvider PRIMARY_14 = new ComposeColorProvider(14);
    public static final ComposeColorProvider SECONDARY_15 = new ComposeColorProvider(15);
    public static final ComposeColorProvider PRIMARY_16 = new ComposeColorProvider(16);
    public static final ComposeColorProvider SECONDARY_17 = new ComposeColorProvider(17);
    /**
     * Selects the switch branch in invoke; ids 0 to 16 have their own case, and every other value,
     * 17 included, takes the default.
     */
    public final int id;

    public ComposeColorProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // The Composer passed in must be a ComposerImpl, or this cast throws ClassCastException;
        // the second argument is never read.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        switch (this.id) {
            case 0:
                // Every branch except 7 passes false and a colour read from LocalColors to
                // ComposeColors.colorOf and returns its result.
                composerImpl.startReplaceGroup(-1759659638);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 1:
                composerImpl.startReplaceGroup(1527224462);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 2:
                composerImpl.startReplaceGroup(380683949);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 3:
                composerImpl.startReplaceGroup(1946741293);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 4:
                composerImpl.startReplaceGroup(800200780);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 5:
                composerImpl.startReplaceGroup(-1690469558);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 6:
                composerImpl.startReplaceGroup(-613916149);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 7: {
                composerImpl.startReplaceGroup(-530825388);
                // Reads ThemeColors.themeColor() instead of the composition local, converts it
                // with b0_2.c, and ends the group before wrapping the long in s.
                long color = b0_2.c(ThemeColors.themeColor());
                composerImpl.endReplaceGroup();
                return new s(color);
            }
            case 8:
                composerImpl.startReplaceGroup(-1464179725);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 9:
                composerImpl.startReplaceGroup(390726029);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 10:
                composerImpl.startReplaceGroup(1085373036);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 11:
                composerImpl.startReplaceGroup(-844166585);
                // Casts the same composition local to AppColors to reach content, then passes it
                // with 0.38F to Color2.withAlpha before colorOf.
                return ComposeColors.colorOf(composerImpl, false, Color2.withAlpha(0.38F, ((AppColors) composerImpl.consume(AppTheme.LocalColors)).content));
            case 12:
                composerImpl.startReplaceGroup(-784945848);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 13:
                composerImpl.startReplaceGroup(-1962642953);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 14:
                composerImpl.startReplaceGroup(-1903422216);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            case 15:
                composerImpl.startReplaceGroup(-2088622176);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
            case 16:
                composerImpl.startReplaceGroup(1219762431);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).primary);
            default:
                // Reached by id 17 and by any id without its own case, returning the secondary
                // colour.
                composerImpl.startReplaceGroup(-1240367351);
                return ComposeColors.colorOf(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.LocalColors)).secondary);
        }
    }
}
