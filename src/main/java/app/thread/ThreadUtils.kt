package app.thread

/**
 * Work started on its own background thread.
 */
object ThreadUtils {

    /**
     * Runs [task] on a new background thread, [delayMillis] ms from now (at once for 0 or less).
     */
    @JvmStatic
    fun delayedTaskInThread(delayMillis: Long, task: () -> Any?) {
        Thread {
            if (delayMillis > 0) {
                Thread.sleep(delayMillis)
            }
            task()
        }.start()
    }
}
