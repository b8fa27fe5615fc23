/*
 * Draws a BaseSource's target text in two stages chosen by $$dirty. Tag 0 looks up the bodyLarge
 * style from AppTheme.typographyLocal and provides it as the text style to a nested ContentLambda3
 * built with tag 1 and the same item and scope. Tag 1, and in fact any non-zero tag, renders the
 * item. Rendering uses a slim divider panel for LoadingNode items and a padded surface for all
 * others. Both stages skip their body when Compose reports no change.
 */
package app.ui7;

import theme.AppTheme;
import app.ui.content.ObservableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class ContentLambda3 implements kotlin.jvm.functions.Function2 {
    public final int $$dirty;
    public final BaseSource item;
    public final g0.u_2 theme;

    public ContentLambda3(BaseSource baseSource, g0.u_2 boxScope, int i) {
        this.$$dirty = i;
        this.item = baseSource;
        this.theme = boxScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$$dirty;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        boolean z = false;
        g0.u_2 boxScope = this.theme;
        BaseSource baseSource = this.item;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the low two bits equal 2 the inputs are unchanged. For example, intValue 6
                // gives 6 & 3 = 2, so the body is skipped only if the composer is also skipping,
                // while intValue 3 always draws.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (z || !((ComposerImpl) composer).getSkipping()) {
                    // The fixed key 1457839092 lets composableLambda find the same nested lambda
                    // group on each recomposition.
                    androidx.compose.material3.TextKt.ProvideTextStyle(((androidx.compose.material3.Typography) ((ComposerImpl) composer).consume(AppTheme.typographyLocal)).getBodyLarge(), (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda((ComposerImpl) composer, 1457839092, true, new ContentLambda3(baseSource, boxScope, 1)), (ComposerImpl) composer, 48);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return voidValue;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (z || !((ComposerImpl) composer2).getSkipping()) {
                    // Each branch opens its own replace group with a distinct key, so when an item
                    // switches between LoadingNode and another type its content is replaced
                    // instead of reused.
                    if (baseSource instanceof LoadingNode) {
                        ((ComposerImpl) composer2).startReplaceGroup(-224840914);
                        ComposablesKt.verticalPanel(baseSource.target, DividerStyle.SLIM, null, (ComposerImpl) composer2, 384, 10);
                        ((ComposerImpl) composer2).endReplaceGroup();
                    } else {
                        ((ComposerImpl) composer2).startReplaceGroup(-224610336);
                        ComposablesKt.configurableSurface(baseSource.target, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, ObservableState.padding(g0.u_2.a(boxScope, Modifier.Companion), 0.0F, 0.0F, 32.0F, 0.0F, 11), (ComposerImpl) composer2, 0, 0, 16382);
                        ((ComposerImpl) composer2).endReplaceGroup();
                    }
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
