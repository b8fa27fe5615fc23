/*
 * Composable body for a two-line content row, run as a Kotlin Function2 that takes a Composer and
 * the changed-flags integer. Variant 0 wraps a new variant-1 instance with the same fields in
 * AppTheme.ApplyTheme. Variant 1 builds the slot lambdas and passes them to
 * ComposablesKt.TwoLineLayout. The level and trailing slots are always built, while a null top or
 * bottom text leaves that slot null.
 */
package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;

import app.gallery.ContentLambda;
import app.ui.LevelLambda;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentSectionLambda implements Function2 {
    public final int variant;
    public final StyledText bottom;
    /**
     * flags is passed unchanged to the bottom slot's ProgressLambda, which wraps it in u3.k for
     * its label surface.
     */
    public final int flags;
    public final int level;
    public final StyledText top;
    public final StyledText trailing;

    public ContentSectionLambda(StyledText top, StyledText bottom, int level, StyledText trailing, int flags, int variant) {
        this.variant = variant;
        this.top = top;
        this.bottom = bottom;
        this.level = level;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = PanelInfoView.DEFAULT_FLAGS;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Compose skips when the low two bits of the changed mask equal 2 and the composer
                // is skipping; skipToGroupEnd then keeps the previous output. For example, a mask
                // of 0 gives 0 & 3 = 0, so the body runs.
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    // The key 252908087 identifies the remembered lambda in the composition, so it
                    // has to stay the same across recompositions.
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 252908087, true, new ContentSectionLambda(this.top, this.bottom, this.level, this.trailing, this.flags, 1)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i2 = PanelInfoView.DEFAULT_FLAGS;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    ComposableLambda levelContent = ComposableLambdaKt.composableLambda(composerImpl2, 583866935, true, new LevelLambda(this.level, 1));
                    ComposableLambda trailingContent = ComposableLambdaKt.composableLambda(composerImpl2, -252928008, true, new ContentLambda(1, this.trailing));
                    StyledText styledText = this.top;
                    ComposableLambda bottomContent = null;
                    ComposableLambda topContent;
                    if (styledText == null) {
                        // The two branches open replace groups with different keys, so the
                        // composer keeps the null and non-null cases as separate groups when top
                        // switches between null and a value.
                        composerImpl2.startReplaceGroup(1012609845);
                        composerImpl2.endReplaceGroup();
                        topContent = null;
                    } else {
                        composerImpl2.startReplaceGroup(1012609846);
                        topContent = ComposableLambdaKt.composableLambda(composerImpl2, 1384283538, true, new ContentLambda(2, styledText));
                        composerImpl2.endReplaceGroup();
                    }
                    StyledText styledText2 = this.bottom;
                    if (styledText2 == null) {
                        composerImpl2.startReplaceGroup(1012687438);
                        composerImpl2.endReplaceGroup();
                    } else {
                        composerImpl2.startReplaceGroup(1012687439);
                        // Variant 0 of ProgressLambda draws the bottom text in a full-width
                        // surface that uses flags.
                        bottomContent = ComposableLambdaKt.composableLambda(composerImpl2, 547488595, true, new ProgressLambda(styledText2, this.flags, 0));
                        composerImpl2.endReplaceGroup();
                    }
                    ComposablesKt.TwoLineLayout(levelContent, trailingContent, topContent, bottomContent, null, null, null, composerImpl2, 54, 112);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
