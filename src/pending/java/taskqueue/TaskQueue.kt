package taskqueue

/** The name under which StoreDownloadCallback imports TaskQueueManager: same lazy instance under lock, no-argument constructor and queue of TaskActions, as FileImporter uses it. */
typealias TaskQueue = app.tasks5.TaskQueueManager
