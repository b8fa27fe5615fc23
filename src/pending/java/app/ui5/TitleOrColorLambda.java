/*
 * Serves three composable lambdas chosen by variant, each reading target as a different type.
 * Variant 0 treats target as a Bitmap and returns a tint chosen from its pixels. Variant 1 treats
 * it as a ToleranceParameterState and returns the error color when the tolerance is exceeded, or
 * the primary color otherwise. Any other value treats it as a LayerMap and shows its title. A
 * target of the wrong type for its variant fails with ClassCastException.
 */
package app.ui5;

import android.graphics.Bitmap;

import app.export7.ActionHandler;
import app.gnss2.ToleranceParameterState;
import app.ui.Utils;
import app.colors.ColorUtils;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.locus.gis.project.layers.LayerMap;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class TitleOrColorLambda implements Function2 {
    public final int variant;
    public final Object target;

    public TitleOrColorLambda(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-954097930);
                ColorUtils colorUtils = ColorUtils.INSTANCE;
                Bitmap bitmap = (Bitmap) this.target;
                // Throws NullPointerException when the bitmap is null, before any pixels are
                // examined.
                bitmap.getClass();
                long color;
                // When ColorUtils.matchesPixels returns true for the bitmap and an
                // ActionHandler(15), the tint is the theme's onBackground color; otherwise it is
                // s.h.
                if (colorUtils.matchesPixels(bitmap, new ActionHandler(15))) {
                    composerImpl.startReplaceGroup(-2060075230);
                    color = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).onBackground;
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-2060074463);
                    composerImpl.endReplaceGroup();
                    color = s.h;
                }
                // Both branches feed the chosen color to Utils.createWithFlag with the flag false,
                // as the TintColorProvider instances do.
                return Utils.createWithFlag(composerImpl, false, color);
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(-1510699577);
                long color2;
                // Each branch opens its own replace group, and the single endReplaceGroup below
                // closes whichever one was opened.
                if (((ToleranceParameterState) this.target).isExceeded()) {
                    composerImpl2.startReplaceGroup(-83345396);
                    color2 = ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).state.error;
                } else {
                    composerImpl2.startReplaceGroup(-83344530);
                    color2 = ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).primary;
                }
                composerImpl2.endReplaceGroup();
                return Utils.createWithFlag(composerImpl2, false, color2);
            }
            default: {
                Composer composer3 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                // The title text is drawn unless changed & 3 equals 2 while the composer can skip.
                if ((intValue & 3) != 2 || !composerImpl3.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(((LayerMap) this.target).getTitle(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl3, 8, 0, 32766);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
