package app.initialize

import app.log.ResultInfo
import execution.ExecutionContext

/**
 * Step of the application start-up. [execute] does the work and returns its result (null when
 * there is nothing to tell); tasks of a lower [getPriority] value run first; [titleResId] names
 * the step while it runs.
 */
abstract class BaseInitTask {

    abstract fun execute(ec: ExecutionContext): ResultInfo?

    abstract fun getPriority(): Int

    abstract val titleResId: Int
}
