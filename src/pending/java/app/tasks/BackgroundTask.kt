package app.tasks

/** The name under which FormSubmitCommand imports BackgroundTask. */
typealias BackgroundTask = app.task4.BackgroundTask
