/*
 * Composable body that draws a single StyledText label, run as a Function2 that takes a Composer
 * and a changed-flags integer. Variant 0 lays the label out in a full-width configurableSurface,
 * with flags wrapped in u3.k. Any other variant hands the label to titleBarWithPadding.
 */
package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;


import app.ui7.ComposablesKt;
import app.ui7.StyledText;


import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ProgressLambda implements Function2 {
    public final int variant;
    public final int flags;
    public final StyledText label;

    public ProgressLambda(StyledText label, int flags, int variant) {
        this.variant = variant;
        this.label = label;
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
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    // flags arrives here from ContentSectionLambda's bottom slot. fillMaxWidth
                    // with fraction 1.0 takes all of the width offered.
                    u3.k textAlign = new u3.k(this.flags);
                    Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    ComposablesKt.configurableSurface(this.label, 0L, 0L, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, null, modifier, composerImpl, 0, 24576, 16318);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                // This variant ignores the second argument and has no skip check. It sets the
                // lowest bit of flags and passes the result through updateChangedFlags as the
                // callee's changed mask.
                ComposablesKt.titleBarWithPadding(this.label, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return unit;
            }
        }
    }
}
