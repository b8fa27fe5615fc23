/*
 * Supplies composable color lookups for changelog icons. Each of the five shared instances picks
 * its branch by index and is invoked with a ComposerImpl and an Integer. Most branches read a
 * palette color inside their own keyed replace group and return it as a Color2. Index 1 instead
 * starts a group and returns whatever Utils.createWithFlag produces.
 */
package changelog;

import app.ui.Utils;

import app.ui.delegate.Color2;
import app.ui.delegate.ColorMath;

import kotlin.jvm.functions.Function2;


import app.colors.ColorPalette;
import androidx.compose.runtime.ComposerImpl;

public final class ColorProvider implements Function2 {
    public final int index;

    public ColorProvider(int i) {
        this.index = i;
    }

    /**
     * NewsIconComposable references these shared instances. Index 0 and 3 resolve to the primary
     * palette color, and 2 and 4 resolve to the secondary one.
     */
    public static final ColorProvider defaultColor = new ColorProvider(0);
    public static final ColorProvider accentColor = new ColorProvider(1);
    public static final ColorProvider warningColor = new ColorProvider(2);
    public static final ColorProvider infoColor = new ColorProvider(3);
    public static final ColorProvider disabledColor = new ColorProvider(4);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            // The second argument is cast and unboxed, but its value is not used.
            case 0:
                ((Number) obj2).intValue();
                ((ComposerImpl) obj).startReplaceGroup(-1950350765);
                long value = ColorMath.c(ColorPalette.primary);
                ((ComposerImpl) obj).endReplaceGroup();
                return new Color2(value);
            case 1:
                ((Number) obj2).intValue();
                ComposerImpl composer = (ComposerImpl) obj;
                composer.startReplaceGroup(1688812746);
                return Utils.createWithFlag(composer, false, Color2.DEFAULT);
            case 2:
                ((Number) obj2).intValue();
                ((ComposerImpl) obj).startReplaceGroup(1861226827);
                long value2 = ColorMath.c(ColorPalette.secondary);
                ((ComposerImpl) obj).endReplaceGroup();
                return new Color2(value2);
            case 3:
                ((Number) obj2).intValue();
                ((ComposerImpl) obj).startReplaceGroup(2033640908);
                long value3 = ColorMath.c(ColorPalette.primary);
                ((ComposerImpl) obj).endReplaceGroup();
                return new Color2(value3);
            // Covers index 4 and any other index outside 0 to 3.
            default:
                ((Number) obj2).intValue();
                ((ComposerImpl) obj).startReplaceGroup(-2088912307);
                long value4 = ColorMath.c(ColorPalette.secondary);
                ((ComposerImpl) obj).endReplaceGroup();
                return new Color2(value4);
        }
    }
}
