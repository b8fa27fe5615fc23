package items

/** A task of the task list, under the name StartupLambda uses ([app.task2.Task]). */
typealias Announcement = app.task2.Task
