package app.notify.center

/** The name under which DispatchingLambda imports TaskQueueManager. */
typealias NotifyCenterActionHandler = app.tasks5.TaskQueueManager
