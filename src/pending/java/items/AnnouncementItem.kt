package items

/** A task as an item of the notification list, under the name StartupLambda uses ([app.task2.TaskItem]). */
typealias AnnouncementItem = app.task2.TaskItem
