/*
 * Runs one of two actions for the single-client screen, chosen by kind, both against
 * AppContext.currentActivity. Kind 0 opens NtripEditParamsFragment for the caster currently held
 * by the connection view model. Any other value opens the NTR_CLIENT action through
 * ActionRegistry.
 */
package app.ntrip.ui;

import android.os.Bundle;

import app.actions5.ActionRegistry;
import app.common.AppContext;
import app.action.ActionId;
import app.helper.FragmentHelper;
import app.dialog.SidePanelActivity;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowActionFunction implements Function0 {
    public final NtripSingleClientFragment owner;

    public final int kind;

    public ShowActionFunction(final NtripSingleClientFragment ntripSingleClientFragment,
                              final int n) {
        this.kind = n;
        this.owner = ntripSingleClientFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NtripConnectionViewModel ntripConnectionViewModel = this.owner.getViewModel();
                SidePanelActivity sidePanelActivity = AppContext.currentActivity;
                // Throws NullPointerException when no current activity is set, before any fragment
                // is built.
                sidePanelActivity.getClass();
                // The cast expects casterParams to hold an NtripCasterParams; its name may still
                // be null.
                String name = ((NtripCasterParams)
                        ntripConnectionViewModel.casterParams.getValue()).getName();
                final NtripEditParamsFragment ntripEditParamsFragment = new NtripEditParamsFragment();
                Bundle bundle = new Bundle();
                // Without a name the fragment gets an empty bundle, the same arguments
                // ScreenAction passes.
                if (name != null) {
                    bundle.putString("name", name);
                }
                ntripEditParamsFragment.setArguments(bundle);
                FragmentHelper.showFragment(ntripEditParamsFragment, sidePanelActivity);
                return Unit.INSTANCE;
            default:
                NtripConnectionViewModel ntripConnectionViewModel1 = this.owner.getViewModel();
                Object registry = ActionRegistry.INSTANCE;
                SidePanelActivity sidePanelActivity1 = AppContext.currentActivity;
                // Same null check as the first branch, so the action never opens without a current
                // activity.
                sidePanelActivity1.getClass();
                ActionRegistry.open(10706L, sidePanelActivity1,
                        null, ActionId.NTR_CLIENT, null,
                        20);
                return Unit.INSTANCE;
        }
    }
}
