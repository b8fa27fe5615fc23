package app.initialize

import app.log.ResultInfo
import app.tasks.TaskReporter
import execution.ExecutionContext

/**
 * Step of the application start-up that reports its progress. [doWork] does the work; [weight] is
 * the share of the whole start-up that the step takes and [titleRes] names it while it runs. The
 * step runs in the [InitProcess] with the other tasks: it gives no order value of its own and
 * takes 50, the value of a task type that names none.
 */
abstract class InitTaskBase : BaseInitTask() {

    abstract val titleRes: Int

    abstract val weight: Int

    abstract fun doWork(progressListener: TaskReporter): ResultInfo

    override fun getOrder(): Int = 50

    override val titleResId: Int
        get() = titleRes

    /** Runs [doWork] with no one following its progress; [InitProcess] passes its listener. */
    override fun execute(ec: ExecutionContext): ResultInfo? = doWork { _, _ -> }
}
