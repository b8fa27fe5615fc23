package app.initialize

import app.log.ResultInfo
import execution.ExecutionContext

/**
 * Step of the application start-up. [execute] does the work and returns its result (null when
 * there is nothing to tell); tasks of a lower [getOrder] value run first; [priority] tells how
 * critical the step is; [titleResId] names the step while it runs.
 */
abstract class BaseInitTask {

    abstract fun execute(ec: ExecutionContext): ResultInfo?

    abstract fun getOrder(): Int

    open val priority: Priority
        get() = Priority.MEDIUM

    abstract val titleResId: Int
}
