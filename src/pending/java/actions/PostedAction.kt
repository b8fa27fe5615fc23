package actions

import app.mapmanager.BackgroundTask

/**
 * Runnable that runs one of [BackgroundTask]'s tasks, so that it can be posted to a handler: the
 * store map preview posts kind 17, which opens the store at the selected item.
 */
class PostedAction(kind: Int, first: Any?, second: Any?) : Runnable {
    private val task = BackgroundTask(kind, first, second)

    override fun run() {
        task.run()
    }
}
