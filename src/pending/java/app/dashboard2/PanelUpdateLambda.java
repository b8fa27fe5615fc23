/*
 * Restart callback. When Compose recomposes this scope, it calls the panel's ItemTypeView again
 * with the stored index and changed flags.
 */
package app.dashboard2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restarts the item type view of the dashboard panel on recomposition.
 */
public final class PanelUpdateLambda implements kotlin.jvm.functions.Function2 {

    public final DashboardTopPanel panel;

    public final int index;

    public final int flags;

    public PanelUpdateLambda(DashboardTopPanel panel, int index, int flags) {
        this.panel = panel;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // OR-ing in bit 0 makes the restarted call run instead of skipping; updateChangedFlags
        // then adjusts the other bits for the new call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        panel.ItemTypeView(index, updatedFlags, composer);
        return Unit.INSTANCE;
    }
}
