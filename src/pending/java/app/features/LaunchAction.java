/*
 * Wraps a notification action as a no-argument callback. Each invoke reads the fragment's view
 * model and the notification's id, then launches an ActionSuspendLambda built from that model, the
 * id and 4 in the view model's coroutine scope, and returns without waiting for it.
 */
package app.features;



import app.task2.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.ActionSuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * Starts {@link ActionSuspendLambda} for the notification's id in the view model's scope.
 */
public final class LaunchAction implements Function0 {
    public final NotificationItem holder;
    /**
     * Fragment whose getViewModel() result is read each time invoke runs rather than once at
     * construction.
     */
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
        switch (kind) {
            // Both branches launch the same coroutine, so kind does not change the outcome; the id
            // is read from holder.notification when invoke runs.
            case 0: {
                NotificationsViewModel model = viewModel.getViewModel();
                int id = holder.notification.id;
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ActionSuspendLambda(model, id, 4));
                return unit;
            }
            default: {
                NotificationsViewModel model = viewModel.getViewModel();
                int id = holder.notification.id;
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ActionSuspendLambda(model, id, 4));
                return unit;
            }
        }
    }
}
