/*
 * Keeps a persistent queue of tasks and writes it to data/config/tasks.lb under the root directory
 * after each accepted add and each pause change. The shared instance comes from the no-argument
 * constructor, which reloads the queue from that file. Each stored task goes back through addTask,
 * so invalid or expired tasks are dropped. The second constructor makes an object whose store
 * holds a callback, which onResult fires. The queue methods cast store to a list, so they work
 * only on list-backed instances. Adding a task replaces any task with the same taskId, logs
 * analytics, may show a toast and can notify TasksService and the event bus.
 */
package app.tasks5

import android.os.Bundle
import app.analytics.AnalyticsUtils
import background.launchIO
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.holder.TaskAddedEvent
import app.holder.TaskRemovedEvent
import app.location3.FileUtils
import app.map.ResultCallback
import app.map.ValidationState
import app.storage.SerializableObject
import app.tasks6.ActionState
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.tasksQueue.TasksService
import com.dradenia.locus.features.tasksQueue.tasks.Task
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import com.dradenia.locus.features.tasksQueue.tasks.TaskInfo
import java.io.File

class TaskQueueManager : ResultCallback {
    companion object {
        @JvmField
        val lock = Any()

        /** [lock] under the name ActiveProcessItem (Java) locks on; the same object. */
        @JvmField
        val classMutex: Any = lock

        @JvmField
        var instance: TaskQueueManager? = null

        /** The shared manager, created under [lock] on first use. */
        @JvmStatic
        fun getInstance(): TaskQueueManager {
            // Reads instance without the lock first, then checks again inside synchronized(lock),
            // so concurrent first callers create only one manager.
            instance?.let { return it }
            synchronized(lock) {
                return instance ?: TaskQueueManager().also { instance = it }
            }
        }
    }

    /**
     * 2 for the list-backed queue instance; otherwise whatever value the caller passed along with
     * its callback.
     */
    val mode: Int

    // queued tasks, or the callback notified about a result
    @JvmField
    val store: Any

    constructor() {
        mode = 2
        // Assigned before loading, because addTask, called for each stored task, casts store to
        // this list.
        store = ArrayList<Task>()
        val category = LogCategory.GENERAL
        val trace = Exception()
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(category, null), "TasksManager()")
        }

        // fill tasks from internal storage
        val bytes = FileUtils.instance.readBytes(File(RootDirectoryManager.rootPath, "data/config/tasks.lb"), -1)
        // The file holds an int count, then for each task an int tag (1 for TaskAction, 2 for
        // TaskInfo) followed by that task's own data. A missing or empty file leaves the queue
        // empty.
        if (bytes != null && bytes.isNotEmpty()) {
            try {
                val reader = ObjectReader(bytes)

                // The count is read once when the range is built; each iteration then reads one
                // tag.
                for (i in 0 until reader.readInt()) {
                    when (val type = reader.readInt()) {
                        // Loaded tasks go through addTask without toasts or change events, but
                        // addTask still rewrites the file after each one.
                        1 -> addTask(TaskAction().apply { read(reader) }, false, false)

                        2 -> addTask(TaskInfo().apply { read(reader) }, false, false)

                        else -> {
                            if (category.minPriority.value <= 3) {
                                (Logger.logger ?: LoggerDefault).logDebug(
                                    Logger.buildTag(category, null),
                                    "saveQueueToStorage(), unknown type of task: $type"
                                )
                            }
                            // Unknown tags are skipped by ObjectLoader so that the next task can
                            // still be read.
                            serialization.ObjectLoader.skip(reader)
                        }
                    }
                }
                // Sends one change notification for the whole load.
                TasksService.onTasksChanged()
            } catch (e: Exception) {
                // Any read failure stops the load; tasks already added stay in the queue.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "loadQueueFromStorage()", e)
                }
            }
        }

        // Notifies again in the background only when at least one TaskAction was loaded.
        launchIO {
            if (taskActions.isNotEmpty()) {
                TasksService.onTasksChanged()
            }
        }
    }

    constructor(mode: Int, callback: (TaskFinishAction) -> Unit) {
        this.mode = mode
        store = callback
    }

    fun addTask(task: Task, showToast: Boolean, notifyTasksChanged: Boolean) {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(category, null), "addTask($task)")
        }

        // check if new task is valid
        if (!task.isValid()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "addTask($task), task '$task' is not valid",
                    null
                )
            }
            return
        }

        // check if task did not expire
        if (System.currentTimeMillis() > task.expireTime) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "isValid, task $this too old, not valid anymore",
                    null
                )
            }
            // An expired task never enters the queue. It is recorded in analytics as closed by
            // TIMEOUT, but only when it has a description.
            if (!task.description.isBlank()) {
                val bundle = Bundle()
                bundle.putString("item_id", task.description)
                bundle.putString("close_type", "TIMEOUT")
                AnalyticsUtils.logAnalyticsEvent("lco_notification_close", bundle)
            }
            return
        }

        // remove all tasks that use the same instance ID
        val it = (store as ArrayList<Task>).iterator()
        // Stops at the first task sharing the taskId. The new task is then appended, so a replaced
        // task moves to the end of the queue.
        while (it.hasNext()) {
            val item  = it.next()
            if (item.taskId == task.taskId) {
                it.remove()
                break
            }
        }

        // add new task
        (store as ArrayList<Task>).add(task)

        // check for analytics
        if (!task.description.isBlank()) {
            val bundle = Bundle()
            bundle.putString("item_id", task.description)
            AnalyticsUtils.logAnalyticsEvent("lco_notification_trigger", bundle)
        }

        // show notification
        if (showToast) {
            // Counts TaskActions that are WAITING or RUNNING, including the new task if it is one.
            // With one task running and a waiting one added, the count is 2 and the queued message
            // shows. A count of 0, as for a TaskInfo added with no active actions, shows no toast.
            val numTasks = countActive()
            if (numTasks == 1) {
                val message: String = ResourceStrings.getString(R.string.notify_center_task_X_started, task.title)
                ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).apply { this.text = message }.show(0)
            } else if (numTasks > 1) {
                val message: String = ResourceStrings.getString(R.string.notify_center_task_X_added_queue, task.title)
                ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).apply { this.text = message }.show(0)
            }
        }

        // notify about changes
        if (notifyTasksChanged) {
            TasksService.onTasksChanged()
            org.greenrobot.eventbus.EventBus.getDefault().post(TaskAddedEvent())
        }

        // Runs on every accepted add, including each task during loading.
        saveQueue()
    }

    fun removeTask(task: Task, dismissReason: DismissReason) {
        // onRemove runs before the removal. The change notification and TaskRemovedEvent are sent
        // whether or not the task was in the queue.
        task.onRemove()

        // remove task
        (store as ArrayList<Task>).remove(task)

        TasksService.onTasksChanged()
        org.greenrobot.eventbus.EventBus.getDefault().post(TaskRemovedEvent())

        // UNTRACEABLE dismissals skip analytics; other reasons are logged by enum name as
        // close_type.
        if (dismissReason != DismissReason.UNTRACEABLE) {
            // check if event is loggable
            if (!task.description.isBlank()) {
                val bundle = Bundle()
                bundle.putString("item_id", task.description)
                bundle.putString("close_type", dismissReason.name)
                AnalyticsUtils.logAnalyticsEvent("lco_notification_close", bundle)
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while the queue changes, and edits to the copy do not
     * reach store.
     */
    val tasks: ArrayList<Task>
        get() = ArrayList(store as ArrayList<Task>)

    val taskActions: ArrayList<TaskAction>
        get() = ArrayList<TaskAction>().also { list ->
            tasks.forEach {
                if (it is TaskAction) {
                    list.add(it)
                }
            }
        }

    /**
     * Counts only TaskActions; TaskInfo entries never count as active.
     */
    fun countActive(): Int {
        var count = 0
        for (ta in taskActions) {
            when (ta.state) {
                ActionState.WAITING, ActionState.RUNNING -> {
                    count++
                }
                else -> {}
            }
        }
        return count
    }

    fun setPaused(paused: Boolean) {
        for (task in tasks) {
            if (task is TaskAction) {
                // Each TaskAction is paused or resumed with a first argument of 0, and the new
                // state is then saved.
                task.pause(0, paused)
            }
        }
        saveQueue()
    }

    fun saveQueue() {
        val category = LogCategory.GENERAL
        try {
            val writer = ObjectWriter()
            // Writes from a snapshot in the same layout the constructor reads: the count, then a
            // tag and the task data for each entry.
            val list = tasks
            writer.writeInt(list.size)
            for (task in list) {
                when (task) {
                    is TaskAction -> {
                        writer.writeInt(1)
                        task.write(writer)
                    }

                    is TaskInfo ->  {
                        writer.writeInt(2)
                        task.write(writer)
                    }

                    else -> {
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "saveQueueToStorage(), unknown type of task: $task"
                            )
                        }
                    }
                }
            }
            FileUtils.instance.saveBytes(writer.toByteArray(), File(RootDirectoryManager.rootPath, "data/config/tasks.lb"), false)
        } catch (e: Exception) {
            // Write failures are only logged, and the queue in memory is left as it was.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "saveQueueToStorage()", e)
            }
        }
    }

    /**
     * Ignores the result and always sends RETURN_TO_MAP to the stored callback; only the callback
     * constructor puts a function in store.
     */
    override fun onResult(result: ValidationState) {
        (store as (TaskFinishAction) -> Unit).invoke(TaskFinishAction.RETURN_TO_MAP)
    }
}
