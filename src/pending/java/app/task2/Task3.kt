package app.task2

/**
 * The task list's item model under the name that the task rows and flows use.
 */
typealias Task3 = Task
