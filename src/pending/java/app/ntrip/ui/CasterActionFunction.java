/*
 * Carries out one of two actions on a saved caster, chosen by kind. Kind 0 opens
 * NtripEditParamsFragment on the owner's activity, with the caster name as its "name" argument.
 * Any other value runs a blocking database query keyed by the caster name, after first clearing
 * the host preference when that caster is the selected one.
 */
package app.ntrip.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.room.util.DBUtil;

import app.helper.FragmentHelper;
import app.cysatia.CasterRepository;
import app.ntrip.NtripPrefs;
import app.settings.PreferenceHelper;
import app.ui.DatabaseQuery;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CasterActionFunction implements Function0 {
    public final NtripManagerFragment owner;

    public final NtripCasterParams params;

    public final int kind;

    public CasterActionFunction(final NtripManagerFragment ntripManagerFragment,
                                final NtripCasterParams ntripCasterParams, final int n) {
        this.kind = n;
        this.owner = ntripManagerFragment;
        this.params = ntripCasterParams;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                FragmentActivity activity = this.owner.requireActivity();
                final String name = this.params.getName();
                final NtripEditParamsFragment ntripEditParamsFragment = new NtripEditParamsFragment();
                Bundle bundle = new Bundle();
                // A null name leaves the bundle empty, which is the same argument-less form that
                // ScreenAction opens.
                if (name != null) {
                    bundle.putString("name", name);
                }
                ntripEditParamsFragment.setArguments(bundle);
                FragmentHelper.showFragment(ntripEditParamsFragment, activity);
                return Unit.INSTANCE;
            default:
                NtripManagerViewModel ntripManagerViewModel = this.owner.getViewModel();
                final String name1 = this.params.getName();
                // A caster without a name fails here with NullPointerException, before any
                // preference or database change happens.
                name1.getClass();
                // Only the currently selected caster resets the host preference to an empty
                // string; other names leave it untouched.
                if (name1.equals(ntripManagerViewModel.selectedName.getValue())) {
                    PreferenceHelper.setValueChecked(NtripPrefs.getHostPref(), "", false, false, 14);
                }
                CasterRepository repository = ntripManagerViewModel.repository;
                // Runs DatabaseQuery(name1, 26) on repository.database as a writable transaction,
                // and the calling thread waits until it finishes.
                DBUtil.performBlocking(repository.database, false, true, new DatabaseQuery(name1, 26));
                return Unit.INSTANCE;
        }
    }
}
