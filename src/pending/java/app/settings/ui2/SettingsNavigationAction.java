/*
 * A no-argument callback bound to the settings activity: variant 0 opens the settings search
 * dialog, and any other variant finishes the activity.
 */
package app.settings.ui2;

import android.os.Bundle;

import app.dialog.FragmentHelper;

import com.dradenia.locus.settings.gui.SettingsActivity;

import kotlin.Unit;

public final class SettingsNavigationAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final SettingsActivity activity;

    public SettingsNavigationAction(SettingsActivity settingsActivity, int i) {
        this.variant = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        Unit voidValue = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.variant) {
            case 0:
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                // The search fragment starts with an empty "query" argument in its bundle and is
                // shown through FragmentHelper with the activity as host.
                SettingsSearchFragment searchDialog = new SettingsSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("query", "");
                searchDialog.setArguments(bundle);
                FragmentHelper.show(searchDialog, settingsActivity);
                return voidValue;
            default:
                int i = SettingsActivity.DEFAULT_VALUE;
                // Variant 1 is the cross icon's action in SettingsActionsLambda, so tapping that
                // icon ends the settings activity.
                settingsActivity.finish();
                return voidValue;
        }
    }
}
