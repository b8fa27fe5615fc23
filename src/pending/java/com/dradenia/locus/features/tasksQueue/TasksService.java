package com.dradenia.locus.features.tasksQueue;

import android.content.Intent;

import app.alert.NotificationHelper;
import app.common.ResourceStrings;
import app.holder.TaskActionHolder;
import events.TasksQueueChanged;
import app.tasks5.TaskQueueManager;
import app.account3.TaskRunnable;
import sync.SyncTransaction;
import app.tasks6.ActionState;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.tasksQueue.tasks.Task;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.ForegroundService;

import androidx.core.app.NotificationCompat;

/**
 * Background service which takes care of background queue. It starts waiting tasks one by one
 * and is responsible for showing notification about queue progress. Service is closed once
 * there are no more tasks to do.
 */
public final class TasksService extends ForegroundService {

    /**
     * Flag if service is running or not.
     */
    public static boolean running;

    /**
     * Tells the service that the queue of tasks changed: it is started (or refreshed) to handle it.
     */
    public static void onTasksChanged() {
        app.util9.AppUtils.notifyTaskQueueChanged();
    }

    // current running task, null if are all stopped
    public TaskAction currentTask;

    @Override
    public final int getServiceId() {
        // The same number, 111, is passed to NotificationHelper.createNotification, so change both
        // together.
        return 111;
    }

    @Override
    public final boolean checkPreconditions() {
        // Set before registering on EventBus, so the flag is true while the service receives
        // events. releaseResources clears it again.
        running = true;

        // register service at EventBus
        EventBus.getDefault().register(this);

        // post event about service start
        EventBus.getDefault().post(new SyncTransaction(0));
        return true;
    }

    @Override
    public final void releaseResources() {
        // TasksServiceJob listens for the TasksQueueChanged event posted here and ends its job
        // when it arrives.
        running = false;

        // post event about service stop
        EventBus.getDefault().post(new TasksQueueChanged());

        // unregister service from EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final NotificationCompat.Builder createNotification() {
        Task task = currentTask;
        String title;
        // Falls back to the initializing text when there is no current task or the task has no
        // title. configureNotification applies the same rule.
        if (task == null || (title = task.getTitle()) == null) {
            title = ResourceStrings.getString(R.string.initializing);
        }
        return NotificationHelper.createNotification(this,
                111,
                "channel_services",
                "",
                title,
                null,
                0,
                480);
    }

    @Override
    public final int handleCommand(Intent intent) {
        // A null intent, or one with no action or an empty action, still processes the queue, so a
        // plain start command runs waiting tasks.
        if (intent == null || intent.getAction() == null || intent.getAction().isEmpty()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logWarning(
                        Logger.getTag(category, null),
                        "onStartCommand(" + intent + "), invalid intent", null);
            }
            handleTasksQueue();
            // START_NOT_STICKY means the system does not recreate the service after killing it.
            return START_NOT_STICKY;
        }

        // handle event from app
        switch (intent.getAction()) {
            // Any other action is ignored, and the service keeps running.
            case "ACTION_TASK_QUEUE_CHANGED":
                handleTasksQueue();
                break;
        }

        return START_NOT_STICKY;
    }

    @Override
    public final void configureNotification(NotificationCompat.Builder notificationBuilder) {
        Task task = currentTask;
        String title;
        if (task == null || (title = task.getTitle()) == null) {
            title = ResourceStrings.getString(R.string.initializing);
        }
        notificationBuilder.setContentTitle(title);
    }

    /**
     * Main method that handle queue and either close the service, or start new
     * task.
     */
    public final synchronized void handleTasksQueue() {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logWarning(
                    Logger.getTag(category, null), "handleTasksQueue()", null);
        }

        // save queue before all checks
        if (TaskQueueManager.instance == null) {
            // Lazily creates the shared manager, checking again under the lock so two threads
            // cannot each create one.
            synchronized (TaskQueueManager.lock) {
                if (TaskQueueManager.instance == null) {
                    TaskQueueManager.instance = new TaskQueueManager();
                }
            }
        }
        TaskQueueManager manager = TaskQueueManager.instance;
        // Saved before the early returns below, so the queue is stored even when nothing gets
        // started.
        manager.saveQueue();

        // check if some task already running
        if (currentTask != null) {
            if (category.minPriority.value <= 5) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logWarning(
                        Logger.getTag(category, null), " task currently running", null);
            }
        } else {
            // search for other active tasks
            List<TaskAction> activeTasks = manager.getTaskActions();
            TaskAction taskAction = null;
            // The first WAITING or RUNNING action in list order is picked, and the loop stops
            // there.
            for (TaskAction taskActionTemp : activeTasks) {
                switch (taskActionTemp.getState()) {
                    case WAITING:
                    case RUNNING:
                        taskAction = taskActionTemp;
                        break;
                }

                // if we've got valid action, don't search more
                if (taskAction != null) {
                    break;
                }
            }

            // validate state
            if (taskAction == null) {
                LogCategory categoryNoTasks = LogCategory.DEFAULT;
                if (categoryNoTasks.minPriority.value <= 3) {
                    ILogger customLogger = Logger.logger;
                    (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                            Logger.getTag(categoryNoTasks, null),
                            "handleTasksQueue(), no more tasks to do");
                }

                // close service
                stopSelf();
                return;
            }

            // validate task state
            if (taskAction.getState() != ActionState.WAITING) {
                LogCategory categoryInvalid = LogCategory.DEFAULT;
                if (categoryInvalid.minPriority.value <= 5) {
                    ILogger customLogger = Logger.logger;
                    (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logWarning(
                            Logger.getTag(categoryInvalid, null),
                            "handleTasksQueue(), invalid task state, task:" + taskAction, null);
                }
                return;
            }

            // start task action execution
            startTask(taskAction);
        }

        // update notification
        if (notificationBuilder != null) {
            // The count covers the whole queue, not only the current task.
            notificationBuilder.setNumber(manager.countActive());
            updateNotification();
        }
    }

    /**
     * Start execution of given task action.
     * @param action requested action to execute
     */
    public final void startTask(TaskAction action) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logDebug(
                    Logger.buildTag(category, null), "startTask(" + action + ")");
        }

        // mark current task as running and set notification
        currentTask = action;

        // create new thread for running action
        Thread thread = new Thread(new TaskRunnable(2, action, this));
        // Minimum priority keeps task work from competing with the UI thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Handle progress update of a task action.
     * @param holder taskAction holder with taskAction that run
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskActionHolder holder) {
        TaskAction ta = holder.action;

        // update notification only if some task is running
        if (notificationBuilder != null && currentTask != null) {
            int progress = ta.progress;

            // Negative progress hides the bar, because the maximum is 0.
            if (progress < 0) {
                notificationBuilder.setProgress(0, 0, false);
            } else if (progress == 0) {
                notificationBuilder.setProgress(100, 0, true);
            } else {
                // Progress is a percentage; for example, 42 shows 42 of 100.
                notificationBuilder.setProgress(100, progress, false);
            }
            notificationBuilder.setContentText(ta.progressLabel);

            updateNotification();
        }
    }
}
