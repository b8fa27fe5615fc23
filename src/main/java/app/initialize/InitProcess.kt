package app.initialize

import app.log.ResultInfo
import app.ui7.LabelSpec
import execution.ExecutionContext
import kotlinx.coroutines.flow.MutableStateFlow

/** Follows the run of an [InitProcess]: each task as it is queued and the one now running. */
interface InitializeListener {

    /** [task] was queued in the process. */
    fun addTask(task: BaseInitTask)

    /** The running task is now shown by the drawable [icon] (0 for none) and [label]. */
    fun updateTask(icon: Int, label: LabelSpec)
}

/** Holds the one listener (the initialization dialog) that follows the process. */
class InitListenerHolder {

    @JvmField
    var listener: InitializeListener? = null

    /** [listener] follows the process from now on, in place of an earlier one. */
    fun register(listener: InitializeListener) {
        this.listener = listener
    }
}

/**
 * The start-up tasks of the application and their run. AppInitializer fills the task list [b] in
 * its fixed order; [run] executes them by [BaseInitTask.getOrder] (lower first, equal ones in
 * list order; a step on [InitTaskBase] reports its progress to the listener as it runs). [d] is
 * the state that the initialization dialog follows, [e] passes the progress to the registered
 * listener and [x] gives the failure that stopped the last run.
 */
class InitProcess(capacity: Int) {

    @JvmField
    val b: MutableList<BaseInitTask> = ArrayList(capacity)

    @JvmField
    val d = MutableStateFlow(InitializeState.NOT_STARTED)

    /** Same as [d]. */
    val status: MutableStateFlow<InitializeState>
        get() = d

    @JvmField
    val e: InitListenerHolder? = InitListenerHolder()

    private var failure: ResultInfo? = null

    /** Failure of the last run, null while none failed. */
    fun x(): ResultInfo? = failure

    /**
     * Runs every task once. A task that returns a result other than success stops the run: the
     * process ends in [InitializeState.FAIL] with that result as [x]; a task that throws ends it
     * the same way with the exception as the result's cause. Returns whether all tasks succeeded.
     */
    fun run(ec: ExecutionContext): Boolean {
        failure = null
        d.value = InitializeState.RUNNING
        val ordered = b.sortedBy { it.getOrder() }
        ordered.forEach { e?.listener?.addTask(it) }
        for (task in ordered) {
            e?.listener?.updateTask(0, LabelSpec(task.titleResId, arrayOf(), 0L, 4))
            val result = try {
                if (task is InitTaskBase) {
                    task.doWork { _, label -> e?.listener?.updateTask(0, label) }
                } else {
                    task.execute(ec)
                }
            } catch (t: Exception) {
                ResultInfo(0).apply { throwable = t; message = t.message }
            }
            if (result != null && !result.isSuccess) {
                failure = result
                d.value = InitializeState.FAIL
                return false
            }
        }
        d.value = InitializeState.SUCCESS
        return true
    }
}
