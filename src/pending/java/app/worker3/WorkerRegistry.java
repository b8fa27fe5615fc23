/*
 * Keeps the running background workers in one static list guarded by lock, and keeps GlobalService
 * running only while that list is non-empty. Registering adds a worker at most once per worker id
 * and schedules its execution; unregistering removes it and schedules cancellation of its scope.
 * Both then call updateService after leaving the lock, and updateService takes the lock again
 * itself.
 */
package app.worker3;


import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.globalService.GlobalService;

import app.ui4.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.event.OnServiceStopped;

import app.util9.AppUtils;

import app.collections2.ListUtils;

import app.route2.DispatchLambda;

import app.common.AppContext;

import app.throttle.ReflectedMethod;

public abstract class WorkerRegistry {
    public static final Object lock = new Object();
    /**
     * Raw list of BackgroundWorker instances; read or change it only while holding lock.
     */
    public static final ArrayList workers = new ArrayList();
    public static final ReflectedMethod throttle = new ReflectedMethod( 500L, new DispatchLambda(23));

    /** Same as {@link #throttle}, the name workers emit their updates through. */
    public static final ReflectedMethod updates = throttle;

    /**
     * Get current list of workers.
     */
    public static List getWorkers() {
        synchronized (lock) {
            // Returns a copy, so callers can iterate it while workers register or unregister.
            return CollectionsKt.toList(workers);
        }
    }

    /**
     * Synchronously update state of global service.
     */
    public static void updateService() {
        synchronized (lock) {
            // A non-empty list starts the global service. An empty list stops it only if
            // GlobalService reports that it is running, and then posts OnServiceStopped.
            if (!workers.isEmpty()) {
                AppUtils.startGlobalService();
            } else if (GlobalService.running == true) {
                Context ctx = AppContext.getApp();
                ctx.stopService(new Intent(ctx, GlobalService.class));
                EventBus.getDefault().post(new OnServiceStopped());
            }
        }
    }

    public static void registerWorker(BackgroundWorker worker) {
        registerWorker2(worker);
    }

    /**
     * Stop background worker: unregistering it cancels its scope.
     */
    public static void stop(BackgroundWorker worker) {
        unregisterWorker(worker);
    }

    /**
     * Register new background worker.
     */
    public static void registerWorker2(BackgroundWorker worker) {
        BackgroundWorker workerLocal;
        worker.getClass();
        synchronized (lock) {
            Iterator it = workers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    workerLocal = null;
                    break;
                }
                workerLocal = (BackgroundWorker) it.next();
                // Duplicates are detected by getWorkerId, not by instance, so a different object
                // with the same id is rejected.
                if (workerLocal.getWorkerId() == worker.getWorkerId()) {
                    break;
                }
            }
            if (workerLocal != null) {
                LogCategory Category = LogCategory.DEFAULT;
                if (Category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    String msg = "registerWorker(" + worker + "), worker already exists";
                    logger.logWarning(Logger.buildTag(Category, null), msg, null);
                }
                // This early return skips both scheduling and updateService, so a duplicate
                // changes nothing apart from the warning, which is logged only when the priority
                // value is at most 5.
                return;
            }
            workers.add(worker);
            // Execution is handed to ViewUtils.runDelayed with zero delay, wrapped in a
            // WorkerCallback with action 0, which calls execute.
            ViewUtils.runDelayed(0L, new WorkerCallback(worker, 0));
        }
        updateService();
    }

    /**
     * Unregister background worker.
     */
    public static void unregisterWorker(BackgroundWorker worker) {
        worker.getClass();
        BackgroundWorker workerLocal;
        synchronized (lock) {
            Iterator it = workers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    workerLocal = null;
                    break;
                }
                workerLocal = (BackgroundWorker) it.next();
                if (workerLocal.getWorkerId() == worker.getWorkerId()) {
                    break;
                }
            }
            if (workerLocal == null) {
                // Unknown ids are ignored, and the service state is left unchanged.
                return;
            }
            workers.remove(workerLocal);
            // Action 1 makes the callback cancel the scope context and post its event.
            ViewUtils.runDelayed(0L, new WorkerCallback(worker, 1));
        }
        updateService();
    }
}
