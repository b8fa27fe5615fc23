/*
 * Composable body for a labeled row whose leading slot is a resource illustration, run as a
 * Function2 that takes a Composer and a changed-flags integer. Variant 0 wraps a variant-1 copy
 * with the same fields in AppTheme.ApplyTheme. Variant 1 draws the row through
 * ComposablesKt.LabeledRow.
 */
package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;

import app.ui7.ComposablesKt;
import app.ui7.ResIllustration;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PanelActionLambda implements Function2 {
    public final int variant;
    /**
     * count is used only as the argument to the ResIllustration constructor.
     */
    public final int count;
    public final StyledText leading;
    public final StyledText trailing;
    public final StyledText center;

    public PanelActionLambda(int count, StyledText leading, StyledText center, StyledText trailing, int variant) {
        this.variant = variant;
        this.count = count;
        this.leading = leading;
        this.center = center;
        this.trailing = trailing;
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
                // Recomposition is skipped when the low two bits of the changed mask are 2 and the
                // composer allows skipping; otherwise the body runs.
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1691944213, true, new PanelActionLambda(this.count, this.leading, this.center, this.trailing, 1)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int i = PanelInfoView.DEFAULT_FLAGS;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    // The argument order differs from the field names: the illustration built from
                    // count comes first, followed by leading, center and trailing. The three nulls
                    // fill the remaining optional parameters.
                    ComposablesKt.LabeledRow(new ResIllustration(this.count), this.leading, this.center, this.trailing, null, null, null, composerImpl, 0, 112);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
