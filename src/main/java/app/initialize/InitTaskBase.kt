package app.initialize

import app.log.ResultInfo
import app.tasks.TaskReporter

/**
 * Step of the application start-up that reports its progress. [doWork] does the work; [priority]
 * orders the steps, [weight] is the share of the whole start-up that the step takes and
 * [titleRes] names it while it runs.
 */
abstract class InitTaskBase {

    open val priority: InitPriority
        get() = InitPriority.NORMAL

    abstract val titleRes: Int

    abstract val weight: Int

    abstract fun doWork(progressListener: TaskReporter): ResultInfo
}
