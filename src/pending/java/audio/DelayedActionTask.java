/*
 * Timer task whose kind, fixed at construction, picks one of eight actions to run on a target
 * object when a java.util.Timer fires it. The target is cast to the type that kind expects, so a
 * mismatched pair throws ClassCastException on the timer thread. The actions tick an AudioTicker,
 * refresh a controller, post work to a handler, launch a scheduled job, cancel a holder's timer,
 * remove or update items on the shared MapScreen, or post a follow-up to a visible dialog.
 */
package audio;

import android.os.Handler;

import app.tasks4.DeferredAction;

import coroutines.Launcher;

import java.util.Timer;
import java.util.TimerTask;

import jobs.ScheduledJob;

import lambdas.TaskLambda;

import mapitems.MapItem;
import mapitems.MultitouchMapItem;
import mapitems.TimedMapItem;

import mapview.MapScreen;

import notices.PendingNotice;

import app.dialogs2.CloseDialogFragment;

import refresh.RefreshController;

import runnables.IndexedRunnable;

import timers.TimerHolder;

public final class DelayedActionTask extends TimerTask {
    public final int kind;
    /**
     * Expected types by kind: 0 AudioTicker, 1 RefreshController, 2 Handler, 3 ScheduledJob, 4
     * TimerHolder, 5 MultitouchMapItem, 6 TimedMapItem, anything else CloseDialogFragment.
     */
    public final Object target;

    public DelayedActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MapItem noItem = null;
        Object target = this.target;
        // kind selects the action run when the timer fires
        switch (kind) {
            case 0:
                AudioTicker.tick((AudioTicker) target);
                return;
            case 1:
                ((RefreshController) target).refresh();
                return;
            case 2:
                {
                    ((Handler) target).post(new IndexedRunnable(4));
                    // The static notice is cleared here on the timer thread, right after posting,
                    // not when the posted runnable later runs.
                    PendingNotice.current = null;
                    return;
                }
            case 3:
                Launcher.launch(new TaskLambda(29, (ScheduledJob) target, null));
                return;
            case 4:
                {
                    TimerHolder holder = (TimerHolder) target;
                    Timer timer = (Timer) holder.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The field is nulled even when no timer was set, so afterwards the holder
                    // always reports no timer.
                    holder.timer = null;
                    return;
                }
            case 5:
                {
                    MapItem item = (MultitouchMapItem) target;
                    // getClass() throws on a null target before the screen is read.
                    item.getClass();
                    MapScreen screen = MapItem.mapScreen;
                    // remove the multitouch item only if it is still the registered one
                    if ((screen != null ? screen.getItems().get("MAP_ITEM_MULTITOUCH_MAP_ITEM") : noItem) == item) {
                        MapScreen screen1 = MapItem.mapScreen;
                        screen1.getClass();
                        screen1.getItems().remove(item.key);
                        MapScreen screen2 = MapItem.mapScreen;
                        screen2.getClass();
                        screen2.refresh();
                    }
                    return;
                }
            case 6:
                {
                    TimedMapItem item = (TimedMapItem) target;
                    // Without a MapScreen the whole block is skipped, including stopping the
                    // item's timer and clearing its running flag.
                    if (MapItem.mapScreen != null) {
                        if (item.isActive()) {
                            MapScreen screen = MapItem.mapScreen;
                            if (screen != null && screen.getContent() != null) {
                                // The camera position is copied only for an active item on a
                                // screen with content; after that the timer is stopped and running
                                // cleared either way.
                                item.position = screen.camera.getPosition();
                                item.update();
                            }
                        }
                        Timer timer = item.timer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        item.timer = null;
                        item.setRunning(false);
                    }
                    return;
                }
            default:
                {
                    CloseDialogFragment panel = (CloseDialogFragment) target;
                    if (panel.isVisible()) {
                        // The follow-up is posted to the panel's own handler, and so runs on that
                        // handler's thread, and only while the panel is visible when the timer
                        // fires.
                        panel.handler.post(new DeferredAction(this, 21));
                    }
                    return;
                }
        }
    }
}
