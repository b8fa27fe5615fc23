package tasks

/**
 * The name under which AudioFocusController.authorize queues the opening of the authorization
 * page: app.tasks.TaskDispatcher case 9, which opens the controller's details().link() in the top
 * activity.
 */
typealias DeferredAction = app.tasks.TaskDispatcher
