/*
 * Runs one of two manager-screen actions chosen by kind. Kind 0 dismisses the owning
 * NtripManagerFragment; any other value opens NtripEditParamsFragment on its activity.
 */
package app.ntrip.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.helper.FragmentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenAction implements Function0 {
    public final NtripManagerFragment owner;

    public final int kind;

    public ScreenAction(final NtripManagerFragment ntripManagerFragment, final int n) {
        this.kind = n;
        this.owner = ntripManagerFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.owner.dismiss();
                return Unit.INSTANCE;
            default:
                FragmentActivity activity = this.owner.requireActivity();
                final NtripEditParamsFragment ntripEditParamsFragment = new NtripEditParamsFragment();
                // The empty bundle carries no "name", unlike the edit path in
                // CasterActionFunction, which passes the caster name.
                ntripEditParamsFragment.setArguments(new Bundle());
                FragmentHelper.showFragment(ntripEditParamsFragment, activity);
                return Unit.INSTANCE;
        }
    }
}
