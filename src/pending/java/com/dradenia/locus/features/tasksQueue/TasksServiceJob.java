/*
 * Runs as a system JobService for the upload actions of the shared task queue. onStartJob collects
 * them through getUploadTasks and returns false when there are none; otherwise it subscribes to
 * EventBus and resets each one. The job then stays alive until a TasksQueueChanged event arrives,
 * posted for example when TasksService releases its resources, at which point it unsubscribes and
 * calls jobFinished, asking for a reschedule while upload tasks remain. onStopJob pauses the whole
 * queue instead. getUploadTasks and onStopJob both create the TaskQueueManager singleton lazily if
 * it does not exist yet.
 */
package com.dradenia.locus.features.tasksQueue;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.base.BaseApplication;
import events.TasksQueueChanged;
import app.tasks5.TaskQueueManager;
import app.mapmanager.SortComparator;
import app.intent.AppUtils;
import app.tasks6.ActionState;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Background job which handles upload tasks of the queue.
 */
public final class TasksServiceJob extends JobService {

    /**
     * ID of specific job
     */
    public static final int JOB_ID = 0;

    // reference to job parameters
    public JobParameters jobParameters;

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        LogCategory category = LogCategory.DEFAULT;
        // Debug output is written only when the DEFAULT category's minimum priority value is 3 or
        // lower.
        if (category.minPriority.value <= 3) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                    Logger.buildTag(category, null), "onStartJob(" + jobParameters + ")");
        }

        // validate initialization
        int settingsVersion = BaseApplication.settingsVersion;
        // Initialization is checked before the queue is read below.
        AppUtils.checkInitialization(this);
        // The parameters are kept because onEvent needs them later for jobFinished.
        this.jobParameters = jobParameters;

        // get list of tasks. If it is empty, return
        ArrayList<TaskAction> listTasks = getUploadTasks();
        if (listTasks.isEmpty()) {
            if (category.minPriority.value <= 3) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                        Logger.getTag(category, null),
                        "onStartJob(" + jobParameters + "), no tasks to execute");
            }
            // False tells the system the work is already done; EventBus was not registered yet, so
            // nothing has to be undone.
            return false;
        }

        // register locally
        EventBus.getDefault().register(this);

        // print tasks to queue to execute
        for (TaskAction ta : listTasks) {
            LogCategory categoryTask = LogCategory.DEFAULT;
            if (categoryTask.minPriority.value <= 3) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                        Logger.getTag(categoryTask, null),
                        "onStartJob(), task: " + ta.getTitle() + ", state: " + ta.getState());
            }

            // reset task to default state
            ta.reset(false);
        }
        // True keeps the job running until onEvent calls jobFinished.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                    Logger.buildTag(category, null), "onStopJob(" + jobParameters + ")");
        }

        // Double-checked locking: the second null test inside the lock stops two threads from both
        // creating a manager.
        if (TaskQueueManager.instance == null) {
            synchronized (TaskQueueManager.lock) {
                if (TaskQueueManager.instance == null) {
                    TaskQueueManager.instance = new TaskQueueManager();
                }
            }
        }
        TaskQueueManager tqm = TaskQueueManager.instance;

        // stop all queue activities
        tqm.setPaused(true);

        // unregister from bus
        EventBus.getDefault().unregister(this);
        // Returning true asks the system to reschedule the job after it was stopped.
        return true;
    }

    /**
     * Event received when the tasks service stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TasksQueueChanged event) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                    Logger.buildTag(category, null), "onEvent(" + event + ")");
        }

        // unregister from bus
        EventBus.getDefault().unregister(this);

        // finish work, reschedule if some tasks remain
        boolean rescheduleTasks = !getUploadTasks().isEmpty();
        // Example: if one upload task is still PAUSED, the list is non-empty and the job asks to
        // be rescheduled; an empty list ends it for good.
        jobFinished(jobParameters, rescheduleTasks);
    }

    /**
     * Get list of active upload tasks.
     */
    public static ArrayList getUploadTasks() {
        if (TaskQueueManager.instance == null) {
            synchronized (TaskQueueManager.lock) {
                if (TaskQueueManager.instance == null) {
                    TaskQueueManager.instance = new TaskQueueManager();
                }
            }
        }
        TaskQueueManager tqm = TaskQueueManager.instance;

        // get sorted list of tasks
        SortComparator comparator = new SortComparator(19);
        ArrayList tasks = tqm.getTasks();
        // The list returned by getTasks is sorted in place with the comparator before filtering,
        // so the result keeps that order.
        Collections.sort(tasks, comparator);

        // filter only task actions
        ArrayList actions = new ArrayList();
        for (Object obj : tasks) {
            // Entries that are not TaskAction instances are dropped here.
            if (obj instanceof TaskAction) {
                actions.add(obj);
            }
        }

        // search for upload tasks
        ArrayList listUploadTasks = new ArrayList();
        for (Object o : actions) {
            TaskAction test = (TaskAction) o;
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                        Logger.getTag(category, null),
                        "getListOfUploadTasks(), test: " + test);
            }
            if (test.action instanceof ActionUploadStorage) {
                ActionState state = test.getState();
                // Upload actions count only in PAUSED, WAITING or RUNNING state; an upload in any
                // other state is skipped, and actions of other types never enter the list.
                if (state != ActionState.PAUSED
                        && state != ActionState.WAITING
                        && state != ActionState.RUNNING) {
                    continue;
                }
                listUploadTasks.add(o);
            }
        }

        // return list of upload tasks
        return listUploadTasks;
    }
}
