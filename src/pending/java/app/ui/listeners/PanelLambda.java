/*
 * Composable body for a labeled row whose leading slot is a MenuItemBase, run as a Function2 that
 * takes a Composer and a changed-flags integer. Variant 0 wraps a variant-1 copy of itself in
 * AppTheme.ApplyTheme under the lambda key -1944828993. Variant 1 passes leading, center, trailing
 * and extra to ComposablesKt.LabeledRow in that order.
 */
package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;

import app.ui7.ComposablesKt;
import app.ui7.MenuItemBase;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PanelLambda implements Function2 {
    public final int variant;
    public final StyledText center;
    public final StyledText extra;
    public final MenuItemBase leading;
    public final StyledText trailing;

    /**
     * The constructor order of leading, center, trailing and extra matches the order in which
     * LabeledRow receives them in variant 1.
     */
    public PanelLambda(MenuItemBase leading, StyledText center, StyledText trailing, StyledText extra, int variant) {
        this.variant = variant;
        this.leading = leading;
        this.center = center;
        this.trailing = trailing;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0: {
                int i = PanelInfoView.DEFAULT_FLAGS;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When the low two bits of the mask equal 2 and the composer is skipping,
                // skipToGroupEnd keeps the previous output. A mask of 0 gives 0 & 3 = 0, and a
                // composer that cannot skip also fails the test, so in either case the body runs.
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1944828993, true, new PanelLambda(this.leading, this.center, this.trailing, this.extra, 1)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int i = PanelInfoView.DEFAULT_FLAGS;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.LabeledRow(this.leading, this.center, this.trailing, this.extra, null, null, null, composerImpl, 0, 112);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
