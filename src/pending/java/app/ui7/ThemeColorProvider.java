/*
 * Shared color lookups used as composable lambdas that take a composer and return a color. Fifteen
 * singletons each carry a kind from 0 to 14, and invoke switches on that kind alone. Every branch
 * opens a replace group with its own key before reading a composition local or a fixed value.
 * Callers pass these instances where a Function2 color source is expected.
 */
package app.ui7;

import app.ui.j3_2;
import theme.AppTheme;
import theme.Colors;
import app.kml2.ComposeColors;
import app.ui.delegate.Color2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ThemeColorProvider implements kotlin.jvm.functions.Function2 {
    /**
     * Each constant is one instance, and no equals is declared here. Holders that compare these
     * lambdas therefore match only when they hold the very same constant.
     */
    public static final ThemeColorProvider colorsDefault = new ThemeColorProvider(0);
    public static final ThemeColorProvider colorsIcon = new ThemeColorProvider(1);
    public static final ThemeColorProvider colorsPrimary = new ThemeColorProvider(2);
    public static final ThemeColorProvider colorsSecondary = new ThemeColorProvider(3);
    public static final ThemeColorProvider colorsDisabled = new ThemeColorProvider(4);
    public static final ThemeColorProvider colorsSurface = new ThemeColorProvider(5);
    public static final ThemeColorProvider colorsBackground = new ThemeColorProvider(6);
    public static final ThemeColorProvider colorsOnSurface = new ThemeColorProvider(7);
    public static final ThemeColorProvider colorsError = new ThemeColorProvider(8);
    public static final ThemeColorProvider surfaceTint = new ThemeColorProvider(9);
    public static final ThemeColorProvider primaryTint = new ThemeColorProvider(10);
    public static final ThemeColorProvider secondaryTint = new ThemeColorProvider(11);
    public static final ThemeColorProvider errorTint = new ThemeColorProvider(12);
    public static final ThemeColorProvider contentTint = new ThemeColorProvider(13);
    public static final ThemeColorProvider disabledTint = new ThemeColorProvider(14);
    /**
     * Any value above 13 falls to the default branch, so kind 14 and any unknown kind behave
     * alike.
     */
    public final int kind;

    public ThemeColorProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The kind alone decides the color; the constant names do not. Kinds 0, 2, 3, 5, 7 and 8
        // use h2.s.h, and kinds 1 and 4 read field a of androidx.compose.material3.ContentColorKt.getLocalContentColor(). The rest read
        // AppTheme.colorsLocal: 6 gets primary, 9 primaryContainer, 10 onPrimaryContainer, 11 and
        // 13 background, and 12 and 14 onBackground.
        switch (this.kind) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl.startReplaceGroup(1566478880);
                // The result depends only on the composer and the fixed h2.s.h value, so kinds 0,
                // 2, 3, 5, 7 and 8 give the same output.
                return j3_2.q(composerImpl, false, h2.s.h);
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl2.startReplaceGroup(1774001231);
                // The current content color is consumed at call time, so the result follows
                // whatever value is provided above this composition point.
                return ComposeColors.colorOf(composerImpl2, false, Color2.colorValue(composerImpl2.consume(androidx.compose.material3.ContentColorKt.getLocalContentColor())));
            case 2:
                ComposerImpl composerImpl3 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl3.startReplaceGroup(-479591306);
                return j3_2.q(composerImpl3, false, h2.s.h);
            case 3:
                ComposerImpl composerImpl4 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl4.startReplaceGroup(-850265931);
                return j3_2.q(composerImpl4, false, h2.s.h);
            case 4:
                ComposerImpl composerImpl5 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl5.startReplaceGroup(-395266157);
                return ComposeColors.colorOf(composerImpl5, false, Color2.colorValue(composerImpl5.consume(androidx.compose.material3.ContentColorKt.getLocalContentColor())));
            case 5:
                ComposerImpl composerImpl6 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl6.startReplaceGroup(-1828108413);
                return j3_2.q(composerImpl6, false, h2.s.h);
            case 6:
                ComposerImpl composerImpl7 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl7.startReplaceGroup(1484771576);
                // Theme colors are consumed from the local at each call, so a theme change above
                // this point changes the result on recomposition.
                return ComposeColors.colorOf(composerImpl7, false, ((Colors) composerImpl7.consume(AppTheme.colorsLocal)).primary);
            case 7:
                ComposerImpl composerImpl8 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl8.startReplaceGroup(747063372);
                return j3_2.q(composerImpl8, false, h2.s.h);
            case 8:
                ComposerImpl composerImpl9 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl9.startReplaceGroup(-1568346957);
                return j3_2.q(composerImpl9, false, h2.s.h);
            case 9:
                ComposerImpl composerImpl10 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl10.startReplaceGroup(-694123292);
                return ComposeColors.colorOf(composerImpl10, false, ((Colors) composerImpl10.consume(AppTheme.colorsLocal)).primaryContainer);
            case 10:
                ComposerImpl composerImpl11 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl11.startReplaceGroup(644640131);
                return ComposeColors.colorOf(composerImpl11, false, ((Colors) composerImpl11.consume(AppTheme.colorsLocal)).onPrimaryContainer);
            case 11:
                ComposerImpl composerImpl12 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl12.startReplaceGroup(1500021361);
                // Kinds 11 and 13 read the same theme field but pass it to different functions.
                // Editing one path does not change the other.
                return ComposeColors.colorOf(composerImpl12, false, ((Colors) composerImpl12.consume(AppTheme.colorsLocal)).background);
            case 12:
                ComposerImpl composerImpl13 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl13.startReplaceGroup(-309882224);
                // Kinds 12 to 14 pass their theme color through j3_2.q, as the fixed-value kinds
                // do, rather than through ComposeColors.colorOf.
                return j3_2.q(composerImpl13, false, ((Colors) composerImpl13.consume(AppTheme.colorsLocal)).onBackground);
            case 13:
                ComposerImpl composerImpl14 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl14.startReplaceGroup(155930836);
                return j3_2.q(composerImpl14, false, ((Colors) composerImpl14.consume(AppTheme.colorsLocal)).background);
            default:
                ComposerImpl composerImpl15 = (ComposerImpl) ((Composer) obj);
                ((Number) obj2).intValue();
                composerImpl15.startReplaceGroup(-1782608461);
                return j3_2.q(composerImpl15, false, ((Colors) composerImpl15.consume(AppTheme.colorsLocal)).onBackground);
        }
    }
}
