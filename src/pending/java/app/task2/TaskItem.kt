package app.task2

/**
 * Class for task, that is used inside a Task list.
 */
data class TaskItem(
    val task: Task
): Task2(
    "TASK_${task.id}",
    task.priority,
    task.created
) {

    /** Same as [task]. */
    val announcement: Task
        get() = task

    /**
     * Output is labelled "Task" and shows only the wrapped task.
     */
    override fun toString(): String {
        return "Task(task=$task)"
    }
}
