/*
 * Composable body for BaseComposeActivity, chosen by variant. Variant 0 wraps variant 1 in
 * AppTheme.ApplyTheme. Any other variant derives system bar colors from the theme, then renders
 * the state holder followed by the activity's content. Both variants skip their work when the
 * composer reports that nothing changed.
 */
package app.ui10;

import app.common.ResourceStrings;
import app.ui4.SystemBarsColors;

import com.dradenia.gis.t4gis.R;



import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final BaseComposeActivity activity;
    public final int variant;

    public ContentLambda(BaseComposeActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        int iIntValue = ((Integer) obj2).intValue();
        BaseComposeActivity baseComposeActivity = this.activity;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Low bits equal to 2 in the changed flags mean no parameter changed. The body is
                // skipped only then, and only while the composer is skipping.
                if ((iIntValue & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda((ComposerImpl) composer, -186428268, true, new ContentLambda(baseComposeActivity, 1)), (ComposerImpl) composer, 48, 1);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).startReplaceGroup(319193386);
                    // The first color is the theme's primaryContainer, and the flag after it is
                    // true when that color's luminance exceeds 0.5 (0.8 gives true, 0.3 false).
                    // The third is Color(0), fully transparent, and both later colors come from
                    // color_navigation_bar_immersive.
                    SystemBarsColors systemBarsColors = new SystemBarsColors(android.graphics.Color.toArgb(((Colors) ((ComposerImpl) composer2).consume(AppTheme.colorsLocal)).primaryContainer), android.graphics.Color.luminance(((Colors) ((ComposerImpl) composer2).consume(AppTheme.colorsLocal)).primaryContainer) > 0.5f, android.graphics.Color.toArgb(androidx.compose.ui.graphics.ColorKt.Color(0)), ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false, ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false);
                    ((ComposerImpl) composer2).endReplaceGroup();
                    ((ComposerImpl) composer2).startReplaceGroup(1146388196);
                    // Separate replace groups keep the state holder's output apart in composition,
                    // and it is drawn before the activity content.
                    baseComposeActivity.stateHolder.renderContent(systemBarsColors, (ComposerImpl) composer2, 0);
                    ((ComposerImpl) composer2).endReplaceGroup();
                    baseComposeActivity.renderContent((ComposerImpl) composer2, 0);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return unit;
        }
    }
}
