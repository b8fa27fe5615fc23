package app.tasks

import app.ui7.LabelSpec

/** Receives the progress of a running task: [progress] done so far and the [message] of its step. */
fun interface TaskReporter {
    fun report(progress: Int, message: LabelSpec)
}
