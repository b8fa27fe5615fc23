/*
 * Runs a foreground service whose main notification follows the highest-priority worker in
 * WorkerRegistry, while other live workers that are not KeepAliveNotification get their own
 * notifications. Every command with a non-null intent and every WorkerStateEvent runs
 * refreshWorker, then fanOutSecondaries. refreshWorker picks the worker and renews the main
 * notification. fanOutSecondaries keeps per-worker builders in notifications and posted ids in
 * activeWorkIds. checkPreconditions sets running and registers on EventBus; releaseResources
 * undoes both and clears the two collections. createNotification assigns currentWorker, and
 * getServiceId and configureNotification read it.
 */
package com.dradenia.locus.features.globalService;

import android.content.Intent;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.common.ResourceStrings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import androidx.core.app.NotificationCompat.Builder;
import t4.t_2;

import app.collections2.e0_2;
import app.collections2.s;

import service.ForegroundService;

import app.worker3.WorkerRegistry;
import app.worker3.BackgroundWorker;

import app.notification.KeepAliveNotification;

import app.alert.NotificationHelper;

import events.WorkerStateEvent;

import app.util.StreamCloser;

/**
 * Foreground service that shows the notification of the live
 * {@link BackgroundWorker} with the highest priority. Every other live
 * worker gets its own separate notification.
 */
public final class GlobalService extends ForegroundService {

    /**
     * Static flag, true from checkPreconditions until releaseResources, readable without a
     * reference to the service.
     */
    public static boolean running = false;

    /** Currently selected worker driving the foreground notification. */
    public BackgroundWorker currentWorker = null;

    /**
     * Per-worker notification builders, keyed by {@link BackgroundWorker#getWorkerId()}.
     */
    public final java.util.LinkedHashMap<Integer, Builder> notifications
            = new java.util.LinkedHashMap<>();

    /** Worker IDs that had a posted notification after the last fan-out. */
    public final java.util.LinkedHashSet<Integer> activeWorkIds
            = new java.util.LinkedHashSet<>();

    /**
     * A null intent stops the service without touching any notification. Both paths return
     * START_NOT_STICKY, so the system does not recreate the service after killing it.
     */
    @Override
    public final int handleCommand(Intent intent) {

        // if intent is not set, stop service
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // pick the highest-priority registered worker and rebuild the
        // foreground notification around it (creates the builder on first
        // pass)
        refreshWorker();

        // fan out secondary per-worker notifications: every other live
        // worker gets its own notification; orphaned ones from previous
        // workers get cancelled
        fanOutSecondaries();

        return START_NOT_STICKY;
    }

    @Override
    public final int getServiceId() {
        // The main notification uses the current worker's notification id, or 110 when no worker
        // was selected, for example because the registry was empty at the last createNotification.
        return currentWorker != null
            ? currentWorker.getNotificationId()
            : 110;
    }

    @Override
    public final boolean checkPreconditions() {

        // The debug line is built only when the default category's minimum priority value is at
        // most 3, and a null Logger.logger falls back to LoggerDefault.INSTANCE.
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            LogCategory category = LogCategory.DEFAULT;
            String tag = Logger.buildTag(category, null);
            String msg = "customOnCreate()";
            logger.logDebug(tag, msg);
        }

        // set status of service
        running = true;

        // register to EventBus
        EventBus.getDefault().register(this);

        return true;
    }

    @Override
    public final void releaseResources() {
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            ILogger tt = Logger.logger;
            if (tt == null) {
                tt = LoggerDefault.INSTANCE;
            }
            LogCategory gg = LogCategory.DEFAULT;
            String tag1 = Logger.buildTag(gg, null);
            String tag = "customOnDestroy()";
            tt.logDebug(tag1, tag);
        }

        // set status of service
        running = false;

        // unregister from EventBus
        EventBus.getDefault().unregister(this);

        // cancel every fanned-out per-worker notification
        t_2 nm = new t_2(this);
        // The ids are cancelled before clear(), because after clearing the service no longer knows
        // which secondary notifications it posted.
        for (int id : activeWorkIds) {
            nm.b.cancel(null, id);
        }
        activeWorkIds.clear();
        notifications.clear();
    }

    /**
     * Fill the foreground notification with the content of the current worker.
     */
    @Override
    public final void configureNotification(
            Builder builder) {
        // With no current worker, the builder keeps exactly what createNotification put in it.
        BackgroundWorker _tmp = currentWorker;
        if (_tmp != null) {
            _tmp.applyNotificationContent(builder);
        }
    }

    /**
     * Post a separate notification for every live worker other than the
     * current one and cancel notifications of workers that are gone.
     */
    public final void fanOutSecondaries() {
        // Snapshot of the main worker: it is left out of the secondaries, and any separate
        // notification of its own is removed at the end.
        BackgroundWorker foreground = currentWorker;
        Iterable<BackgroundWorker> allWorkers = WorkerRegistry.getWorkers();
        ArrayList<BackgroundWorker> secondaries
            = new ArrayList<>();
        Object result_1 = null;
        Iterator iterator_3 = allWorkers.iterator();
        while (iterator_3.hasNext()) {
            Object object_2 = iterator_3.next();
            BackgroundWorker worker_1 = (BackgroundWorker) object_2;
            // Identity comparison, so only the very instance shown in the foreground is skipped.
            // KeepAliveNotification workers never get a secondary notification.
            if (worker_1 != foreground && !(((Object) worker_1) instanceof KeepAliveNotification)) {
                result_1 = object_2;
                secondaries.add((BackgroundWorker) result_1);
            }
        }
        t_2 nm = new t_2(this);
        java.util.LinkedHashSet<Integer> newActiveIds = new java.util.LinkedHashSet<>();
        // When notifications are disabled, nothing is posted and newActiveIds stays empty for the
        // vanished check below.
        if (nm.b.areNotificationsEnabled()) {
            for (Object object_3 : (ArrayList) secondaries) {
                BackgroundWorker w = (BackgroundWorker) object_3;
                try {
                    Integer key = w.getWorkerId();
                    Builder b = notifications.get(key);
                    // A builder is created and filled by buildNotification only the first time an
                    // id is seen. Later passes reuse the cached builder and only refresh it
                    // through applyNotificationContent.
                    if (b == null) {
                        b = NotificationHelper.createBuilder(this, w.getWorkerId(),
                                "channel_services", null, null, null, 0, 0x1f8);
                        w.buildNotification(b);
                        notifications.put(key, b);
                    }
                    w.applyNotificationContent(b);
                    nm.a(w.getWorkerId(), b.build());
                    // The id is recorded only after building and handing over the notification
                    // succeed; an exception skips this line.
                    newActiveIds.add(w.getWorkerId());
                } catch (Exception ex) {
                    // On any exception the cached builder is dropped so the next pass builds a new
                    // one, and the error is logged with the worker's class name. The loop
                    // continues with the remaining workers.
                    notifications.remove(w.getWorkerId());

                    if (LogCategory.DEFAULT.minPriority.value <= 6) {
                        ILogger t = Logger.logger;
                        if (t == null) {
                            t = LoggerDefault.INSTANCE;
                        }
                        LogCategory a = LogCategory.DEFAULT;
                        String tag = Logger.buildTag(a, null);
                        t.logError(tag, "fanOutSecondaries(), worker=" + w.getClass().getSimpleName() + " failed", ex);
                    }
                }
            }
        }

        // Cancel notifications for workers that vanished this pass
        Set<Integer> vanished= e0_2.M(activeWorkIds, newActiveIds);
        for (int id : vanished) {
            nm.b.cancel(null, id);
            // Dropping the cached builder means an id that comes back later starts with a freshly
            // built notification.
            notifications.remove(Integer.valueOf(id));
        }

        // the current worker is shown by the foreground notification, so
        // drop its separate notification and cached builder
        if (foreground != null) {
            // The foreground worker may have had a secondary notification in an earlier pass while
            // another worker led. Its id is cancelled and its builder removed even when it never
            // had one.
            int id = foreground.getWorkerId();
            nm.b.cancel(null, id);
            Builder foregroundBuilder = notifications.remove(foreground.getWorkerId());
        }

        activeWorkIds.clear();
        s.J0(activeWorkIds, newActiveIds);
    }

    /**
     * Picks the worker with the largest getPriority().value; only a strictly greater value
     * replaces the current pick, so ties keep the earliest in iteration order. Example: priorities
     * 2, 5, 5 select the first 5, and an empty registry yields null. A new builder is made only
     * when the pick differs from currentWorker or no builder exists yet, and updateNotification
     * runs in both cases.
     */
    public final void refreshWorker() {
        Iterable<BackgroundWorker> allWorkers = WorkerRegistry.getWorkers();
        Object next = null;
        Iterator iterator = allWorkers.iterator();
        if (iterator.hasNext()) {
            next = iterator.next();
            if (iterator.hasNext()) {
                int maxPriority = ((BackgroundWorker) next).getPriority().value;
                do {
                    Object candidate = iterator.next();
                    int candidatePriority = ((BackgroundWorker) candidate).getPriority().value;
                    if (maxPriority < candidatePriority) {
                        next = candidate;
                        maxPriority = candidatePriority;
                    }
                } while (iterator.hasNext());
            }
        }
        BackgroundWorker newWorker = (BackgroundWorker) next;
        if (newWorker != currentWorker || notificationBuilder == null) {
            notificationBuilder = (Builder) createNotification();
            updateNotification();
        } else {
            updateNotification();
        }
    }

    @Override
    public final Builder createNotification() {
        // Repeats the selection of refreshWorker on a fresh iteration, so with an unchanged
        // registry it lands on the same worker.
        Iterable workers = WorkerRegistry.getWorkers();
        Object profile = null;
        Iterator it = workers.iterator();
        if (it.hasNext()) {
            profile = it.next();
            if (it.hasNext()) {
                int maxPriority = ((BackgroundWorker) profile).getPriority().value;
                do {
                    Object next = it.next();
                    int priority = ((BackgroundWorker) next).getPriority().value;
                    if (maxPriority < priority) {
                        maxPriority = priority;
                        profile = next;
                    }
                } while (it.hasNext());
            }
        }
        BackgroundWorker best = (BackgroundWorker) profile;
        currentWorker = best;
        // getServiceId reads currentWorker, so it must follow the assignment above. The id then
        // belongs to the worker just chosen, or is 110 when there is none.
        int id = getServiceId();
        String receiverClass = ResourceStrings.getString(R.string.X_is_running, StreamCloser.getAppName());
        Builder collapsedView = NotificationHelper.createNotification(this,
                id,
                "channel_services",
                receiverClass,
                null, null, 0, 0x1f0);
        // With a worker, its buildNotification fills the builder. Without one, the title is set to
        // the same X_is_running text used for the builder above.
        if (best != null) {
            best.buildNotification(collapsedView);
        } else {
            collapsedView.setContentTitle(ResourceStrings
                    .getString(R.string.X_is_running, StreamCloser.getAppName()));
        }
        return collapsedView;
    }

    /**
     * Delivered on the main thread. It runs the same two steps as handleCommand, so worker changes
     * reach the notifications without a new start command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(WorkerStateEvent event) {
        refreshWorker();
        fanOutSecondaries();
    }
}
