package progress

/**
 * The progress dialog that runs a task, under the name the server request path
 * (app.core.TaggedDispatcher, request style 3) builds it by: given its task with setTask and shown
 * under a dialog tag, the steps WebServiceMapsFragment takes with [app.task4.TaskProgressDialog].
 */
typealias ProgressDialogFragment = app.task4.TaskProgressDialog
