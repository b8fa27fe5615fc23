package app.state

import app.log.ResultInfo

/**
 * State of a task that loads or does something for a screen: not started ([SearchEmpty]),
 * running ([RunningState]), done with a result ([LoadSuccess]) or ended with a problem
 * ([DialogState]).
 */
sealed class BackupOperationState

/**
 * Nothing was started yet, or the task was reset. Open so that app.search.SearchEmpty, the name
 * some screens create it under, is the same state.
 */
open class SearchEmpty : BackupOperationState() {
    override fun toString(): String = "SearchEmpty"
}

/**
 * The task runs; [message] is shown while it does, or a default text when `null`.
 */
class RunningState @JvmOverloads constructor(@JvmField val message: CharSequence? = null) : BackupOperationState() {

    /**
     * Form that Java callers use: [defaults] bit 1 leaves [message] at its default.
     */
    constructor(message: CharSequence?, defaults: Int) : this(if (defaults and 1 != 0) null else message)

    /** How far the task is, in percent. */
    @JvmField
    var progress: Int = 0

    /** Name of the running operation, if it has one. */
    @JvmField
    var operationName: String? = null

    /** What the task has produced so far, if anything. */
    @JvmField
    var data: Any? = null

    /**
     * Form with the progress, the name of the operation and the data loaded so far.
     */
    constructor(progress: Int, message: CharSequence?, operationName: String?, data: Any?) : this(message) {
        this.progress = progress
        this.operationName = operationName
        this.data = data
    }

    override fun toString(): String = "RunningState(message=$message)"
}

/**
 * The task finished with [data]; [info] tells more about the result when there is something to say.
 */
class LoadSuccess(@JvmField val data: Any?, @JvmField val info: ResultInfo?) : BackupOperationState() {
    override fun toString(): String = "LoadSuccess(data=$data, info=$info)"
}

/**
 * The task ended with the problem described by [info]; [data] is what was loaded before it, if
 * anything.
 */
class DialogState(@JvmField val data: Any?, @JvmField val info: ResultInfo) : BackupOperationState() {
    /** Same as [info]: the problem the task ended with. */
    val result: ResultInfo get() = info

    /** Same as [info], under the name the roots screen reads (zc.Error). */
    val error: ResultInfo get() = info

    override fun toString(): String = "DialogState(data=$data, info=$info)"
}
