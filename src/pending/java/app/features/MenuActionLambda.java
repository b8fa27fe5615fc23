/*
 * Click action for NotificationsFragment, chosen by action. Action 0 sets the view model's
 * showSwipeHint preference to false. Action 1 opens the system app-notification settings screen
 * for this app's package. Every other value hands a new NotificationsHistoryFragment and the host
 * activity to p50.f0_2.v0. Each branch returns Unit.
 */
package app.features;

import android.content.Intent;

import app.notify.BasePreference;

import fragments.NotificationsHistoryFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

public final class MenuActionLambda implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final NotificationsFragment fragment;

    public MenuActionLambda(NotificationsFragment notificationsFragment, int action) {
        this.action = action;
        this.fragment = notificationsFragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        NotificationsFragment notificationsFragment = this.fragment;
        switch (action) {
            case 0:
                BasePreference.setValue(notificationsFragment.getViewModel().showSwipeHint, Boolean.FALSE, false, false, 14);
                return unit;
            case 1:
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this action works only while the fragment has a host.
                intent.putExtra("android.provider.extra.APP_PACKAGE", notificationsFragment.requireContext().getPackageName());
                notificationsFragment.requireContext().startActivity(intent);
                return unit;
            default:
                FragmentActivity activity = notificationsFragment.requireActivity();
                p50.f0_2.v0(new NotificationsHistoryFragment(), activity);
                return unit;
        }
    }
}
