/*
 * Compose content placed inside the dashboard panel's AnimatedVisibility. Variant 0 passes a fresh
 * variant-1 instance, as a composer-remembered lambda, to g0.c_2.c together with a full-width
 * modifier. Variant 1 then emits one ItemContent call per divider, pairing each position
 * preference with its weight preference.
 */
package app.dashboard2;

import com.dradenia.android.library.androidCore.settings.values.PrefInteger;



import kotlin.Unit;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

/**
 * Composable content of the dashboard divider rows: variant 0 builds the list,
 * any other variant renders the six divider/weight pairs.
 */
public final class PrefPanelLambda implements kotlin.jvm.functions.Function3 {

    public final int variant;

    public final DashboardTopPanel panel;

    public PrefPanelLambda(DashboardTopPanel panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        DashboardTopPanel panel = this.panel;
        switch (variant) {
            // Neither branch uses the scope argument. Variant 0 has no skip check and makes its
            // call on every invocation.
            case 0: {
                Composer composer = (Composer) composerArg;
                g0.c_2.c(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, null, null, 3, 0,
                        ComposableLambdaKt.composableLambda(composer, 1488237051, true, new PrefPanelLambda(panel, 1)), composer, 1597446, 46);
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The 0x11 mask tests bit 4 and bit 0; a value of 16 means unchanged and not
                // forced, and only then may the composer skip. Example: changed 17 runs the rows,
                // while changed 16 during skipping skips them.
                boolean shouldRun = (changed & 0x11) != 16;
                int flag = 1 & changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The rows run from 01 to 06 in order. Reordering these calls changes both the
                    // screen order and the position-based identity that Compose gives each call.
                    panel.ItemContent((PrefInteger) panel.div01Pref.getValue(), (PrefInteger) panel.div01WeightPref.getValue(), composerImpl, 72);
                    panel.ItemContent((PrefInteger) panel.div02Pref.getValue(), (PrefInteger) panel.div02WeightPref.getValue(), composerImpl, 72);
                    panel.ItemContent((PrefInteger) panel.div03Pref.getValue(), (PrefInteger) panel.div03WeightPref.getValue(), composerImpl, 72);
                    panel.ItemContent((PrefInteger) panel.div04Pref.getValue(), (PrefInteger) panel.div04WeightPref.getValue(), composerImpl, 72);
                    panel.ItemContent((PrefInteger) panel.div05Pref.getValue(), (PrefInteger) panel.div05WeightPref.getValue(), composerImpl, 72);
                    panel.ItemContent((PrefInteger) panel.div06Pref.getValue(), (PrefInteger) panel.div06WeightPref.getValue(), composerImpl, 72);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
