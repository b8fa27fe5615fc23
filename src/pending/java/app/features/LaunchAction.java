package app.features;

import androidx.lifecycle.v0_2;

import h80.e0_2;

import app.task2.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.ActionSuspendLambda;

/**
 * Starts {@link ActionSuspendLambda} for the notification's id in the view model's scope.
 */
public final class LaunchAction implements Function0 {
    public final NotificationItem holder;
    public final NotificationsFragment viewModel;
    public final int kind;

    public LaunchAction(NotificationsFragment viewModel, NotificationItem holder, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        NotificationItem holder = this.holder;
        NotificationsFragment viewModel = this.viewModel;
        // Both branches launch the same work, so the outcome is the same for any kind value.
        switch (kind) {
            case 0: {
                // The view model is fetched from the fragment on every invoke rather than being
                // cached.
                NotificationsViewModel model = viewModel.getViewModel();
                // The id is read on each invoke, not at construction, so it reflects
                // holder.notification at the time of the call.
                int id = holder.notification.id;
                e0_2.B(v0_2.h(model), null, null, new ActionSuspendLambda(model, id, null, 4), 3);
                return unit;
            }
            default: {
                NotificationsViewModel model = viewModel.getViewModel();
                int id = holder.notification.id;
                e0_2.B(v0_2.h(model), null, null, new ActionSuspendLambda(model, id, null, 4), 3);
                return unit;
            }
        }
    }
}
