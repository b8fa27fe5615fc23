/*
 * Supplies two composable pieces of the tolerances manager. The one-argument constructor sets mode
 * 1, which draws an icon button whose click runs ToleranceLauncher in mode 0 to open the add/edit
 * screen. The two-argument constructor sets mode 0 whatever mode it is given, and that mode calls
 * the fragment's ShowMenu with the composer and updated flags.
 */
package app.tolerance;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Menu content and action button of the tolerances manager.
 */
public final class ToleranceManagerPanel implements kotlin.jvm.functions.Function2 {

    public final int mode;
    public final TolerancesManagerFragment fragment;

    public ToleranceManagerPanel(TolerancesManagerFragment tolerancesManagerFragment) {
        this.mode = 1;
        this.fragment = tolerancesManagerFragment;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        TolerancesManagerFragment tolerancesManagerFragment = this.fragment;
        switch (mode) {
            case 0: {
                // updateChangedFlags(1) hands ShowMenu changed flags derived from 1 rather than
                // from the incoming changedFlags.
                tolerancesManagerFragment.ShowMenu((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                int changed = (Integer) changedFlags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    // The click callback is remembered in the composition. It is rebuilt only when
                    // the fragment instance changes or the slot is still empty, so recompositions
                    // keep the same instance.
                    boolean fragmentChanged = composerImpl.changedInstance(tolerancesManagerFragment);
                    Object onClick = composerImpl.rememberedValue();
                    if (fragmentChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ToleranceLauncher(tolerancesManagerFragment, 0);
                        composerImpl.updateRememberedValue(onClick);
                    }

                    // 0x1F is passed as the defaults mask alongside the nulls and zeros.
                    app.ui7.IconButtonCallsKt.DrawStatusIcon(null, 0L, 0L, null, (kotlin.jvm.functions.Function0) onClick, composerImpl, 0, 0x1F);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    public ToleranceManagerPanel(TolerancesManagerFragment tolerancesManagerFragment, int mode) {
        this.mode = 0;
        this.fragment = tolerancesManagerFragment;
    }
}
