/*
 * Refreshes the owner's task items whenever a StoreFragment, ProgressEvent, TaskHolder or
 * TaskActionHolder event is posted to an EventBus. Its handlers run only while the instance is
 * registered with that bus.
 */
package app.tasks5;

import app.async2.TaskQueueSuspendLambda;
import app.holder.TaskActionHolder;
import app.holder.TaskHolder;
import app.holder.StoreFragment;
import app.holder.FormFieldValidator;
import app.holder.ProgressEvent;

import j80.u_2;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscriber for events that trigger a refresh of the task items.
 */
public final class MapEventSubscriber {

    /**
     * The same owner is passed to each refresh call for the subscriber's lifetime.
     */
    public final u_2 owner;

    public MapEventSubscriber(u_2 owner) {
        this.owner = owner;
    }

    /**
     * ThreadMode.MAIN delivers the event on the Android main thread even when it was posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(StoreFragment event) {
        TaskQueueSuspendLambda.collectTaskItems(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(FormFieldValidator event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ProgressEvent event) {
        TaskQueueSuspendLambda.collectTaskItems(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskHolder event) {
        TaskQueueSuspendLambda.collectTaskItems(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskActionHolder event) {
        TaskQueueSuspendLambda.collectTaskItems(owner);
    }
}
