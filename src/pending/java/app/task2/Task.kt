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
    val name: String,
    val description: String,
    val image: ResourceImage,
    val created: Long,
    val priority: Priority,
    val state: TaskState,
    val progress: Int,
    val isFromStore: Boolean,
    val onClickAction: Function1<Boolean, Unit>?,
    val pause: TaskActionRunnable,
    val restart: TaskActionRunnable,
    val delete: ActionDispatcher
)
