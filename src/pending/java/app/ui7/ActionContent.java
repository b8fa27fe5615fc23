/*
 * Chooses by index among four composable bodies that all read flagEnabled. Index 0 draws a themed
 * surface inside a replace group, 1 calls FlagOption, 2 calls FlagToggle and any other value calls
 * FlagSwitch. The first constructor always selects 0, and the second takes index directly.
 */
package app.ui7;

import app.export7.ExportOptionsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionContent implements kotlin.jvm.functions.Function2 {
    public final int index;

    public final boolean flagEnabled;

    public ActionContent(kotlin.jvm.functions.Function1 callback, boolean flagEnabled) {
        this.index = 0;
        this.flagEnabled = flagEnabled;
    }

    public ActionContent(int tag, int index, boolean flagEnabled) {
        this.index = index;
        this.flagEnabled = flagEnabled;
    }

    @Override
    public final Object invoke(Object composable, Object changed) {
        int index = this.index;
        boolean flagEnabled = this.flagEnabled;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composable;
        Integer changedFlags = (Integer) changed;
        switch (index) {
            case 0: {
                int intValue = changedFlags;
                ComposerImpl composer2 = (ComposerImpl) composer;
                // Case 0 skips only when (changed & 3) equals 2 and the composer is skipping; the
                // other cases never read changed.
                if (!((intValue & 3) != 2 || !composer2.getSkipping())) {
                    composer2.skipToGroupEnd();
                } else {
                    // The fixed group key lets the runtime match this surface against the same
                    // group across recompositions.
                    composer2.startReplaceGroup(-162519145);
                    ComposablesKt.drawThemedSurface(this.flagEnabled, null, true, null, composer2, 48, 8);
                    composer2.endReplaceGroup();
                }
                return unit;
            }
            case 1:
                // Cases 1 to 3 pass updateChangedFlags(1) instead of anything derived from the
                // caller's changed value.
                ExportOptionsKt.FlagOption(flagEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 2:
                ExportOptionsKt.FlagToggle(flagEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                ExportOptionsKt.FlagSwitch(flagEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
