/*
 * Keeps one RefreshTask per registered service and runs the next batch of due refreshes.
 * refreshAll brings refreshers into line with services, then scheduleNextRefresh cancels the
 * pending launch and starts a new RefreshRunner. The runner gets the delay of the first sorted
 * active task and every task due within 100 ms of it. Launches run in a scope on the UI
 * dispatcher, whose parent job lets each reschedule cancel the earlier launch.
 */
package app.refresh;


import kotlin.collections.CollectionsKt;
import app.dispatch.RefreshRunner;

import app.functions.SequenceIterator;

import app.util.AppUtilKt;

import app.collections2.ListUtils;

import app.gis.GisUtils;

import app.util9.MultiComparator;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import async.BlockingRunner;
import kotlinx.coroutines.Dispatchers;
import async.ParentJob;
import async.TaskHandleHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lambdas.SequenceBlock;

import runtime.ActionRepository;
import runtime.TaskScope;

import scheduling.CoroutineContextKey;

import seq.GeneratedSequence;

import app.kml2.UiDispatcher;

import app.media.AppUtils;

public abstract class RefreshScheduler {
    /**
     * One RefreshTask per registered service, held across calls so that each task's
     * nextRefreshTime is kept.
     */
    public static final ArrayList refreshers = new ArrayList();
    /**
     * Registered services, also used as the lock by PeriodicService.register and unregister.
     */
    public static final ArrayList services = new ArrayList();
    public static final ParentJob rootJob;
    public static final TaskScope scope;

    public static void refreshAll() {
        ILogger iLogger = LoggerDefault.INSTANCE;
        // drop refreshers whose service was unregistered
        for (RefreshTask refreshTask : (List<RefreshTask>) CollectionsKt.toList(refreshers)) {
            if (!services.contains(refreshTask.service)) {
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 3) {
                    ILogger iLogger2 = Logger.logger;
                    if (iLogger2 == null) {
                        iLogger2 = iLogger;
                    }
                    iLogger2.logDebug(Logger.buildTag(logCategory, null), "refreshPeriodicSetup(), refresher for " + refreshTask.service + " no longer valid");
                }
                refreshers.remove(refreshTask);
            }
        }
        // make sure every active service has its refresher
        Iterator it = services.iterator();
        while (it.hasNext()) {
            PeriodicService periodicService = (PeriodicService) it.next();
            // Inactive services get no new refresher, but an existing one is kept;
            // scheduleNextRefresh skips it while the service is inactive.
            if (!periodicService.getState().isActive()) {
                continue;
            }
            Object obj2 = null;
            Iterator it2 = refreshers.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (((RefreshTask) next).service.equals(periodicService)) {
                    obj2 = next;
                    break;
                }
            }
            if (obj2 == null) {
                LogCategory logCategory2 = LogCategory.DEFAULT;
                if (logCategory2.minPriority.value <= 3) {
                    ILogger iLogger3 = Logger.logger;
                    if (iLogger3 == null) {
                        iLogger3 = iLogger;
                    }
                    iLogger3.logDebug(Logger.buildTag(logCategory2, null), "refreshPeriodicSetup(), adding refresher for " + periodicService);
                }
                refreshers.add(new RefreshTask(periodicService));
            }
        }
        // Runs after every change, so the schedule always reflects the current refreshers.
        scheduleNextRefresh();
    }

    public static void scheduleNextRefresh() {
        // cancel everything that is already scheduled
        SequenceIterator childIterator = AppUtilKt.createCoroutineState((SequenceBlock) ((GeneratedSequence) rootJob.getChildren()).block);
        while (childIterator.hasNext()) {
            ((TaskHandleHolder) childIterator.next()).cancel(null);
        }
        if (!refreshers.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : refreshers) {
                if (((RefreshTask) obj).service.getState().isActive()) {
                    arrayList.add(obj);
                }
            }
            List listSortedWith = CollectionsKt.sortedWith(arrayList, new MultiComparator(29));
            // A list with no active tasks becomes null, so nothing is launched.
            List listEmptyToNull = (List) (listSortedWith.isEmpty() ? null : listSortedWith);
            if (listEmptyToNull != null) {
                long jRemainingMillis = ((RefreshTask) CollectionsKt.first(listEmptyToNull)).remainingMillis();
                // tasks due within 100 ms of the first one run together
                ArrayList arrayListNewArrayList = GisUtils.arrayListOfItems(new RefreshTask[]{(RefreshTask) CollectionsKt.first(listEmptyToNull)});
                int size = listEmptyToNull.size();
                for (int i10 = 1; i10 < size; i10++) {
                    RefreshTask refreshTask = (RefreshTask) listEmptyToNull.get(i10);
                    // Example: if the first task has 5000 ms left, a task with 5080 joins the
                    // batch, while one with 5120 stops the loop, and later tasks are not checked.
                    if (refreshTask.remainingMillis() - jRemainingMillis >= 100) {
                        break;
                    }
                    arrayListNewArrayList.add(refreshTask);
                }
                // The runner gets the first task's delay and the whole batch, and runs as a child
                // of rootJob, so the next call can cancel it.
                BlockingRunner.launch(scope, null, null, new RefreshRunner(jRemainingMillis, arrayListNewArrayList, null, 4), 3);
            }
        }
    }

    static {
        rootJob = BlockingRunner.createRoot();
        CoroutineContextKey coroutineContextKey = Dispatchers.defaultDispatcher;
        UiDispatcher uiDispatcher = ActionRepository.dispatcher;
        // Merges the UI dispatcher with rootJob, so every launch in scope becomes a child of
        // rootJob.
        scope = BlockingRunner.createScope(AppUtils.plusContext(uiDispatcher, rootJob));
    }
}
