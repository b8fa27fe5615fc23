package app.task2

import app.compass2.ActionDispatcher
import app.map.util.Priority
import app.tasks5.TaskActionRunnable
import app.ui7.ResourceImage

/**
 * Class for task, that is used inside a Task list.
 *
 * @param id task unique ID
 * @param name short task name
 * @param description actual task description
 * @param image task image
 * @param created item creation date
 * @param priority task priority
 * @param state current task state
 * @param progress current progress.
 * @param onClickAction task simple action for further use
 * @param pause task pause action for further use.
 * @param restart task restart action for further use.
 * @param delete task delete action for further use.
 */
data class Task(
    val id: String,
    @JvmField
    val name: String,
    @JvmField
    val description: String,
    @JvmField
    val image: ResourceImage,
    val created: Long,
    val priority: Priority,
    @JvmField
    val state: TaskState,
    @JvmField
    val progress: Int,
    val isFromStore: Boolean,
    val onClickAction: Function1<Boolean, Unit>?,
    @JvmField
    val pause: TaskActionRunnable,
    @JvmField
    val restart: TaskActionRunnable,
    @JvmField
    val delete: ActionDispatcher
)
{

    /** Same as [isFromStore] (a store task is the kind that the "only store tasks" filter keeps). */
    val important: Boolean
        get() = isFromStore
}
