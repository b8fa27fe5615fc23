package app.notify

import app.dialog.EventViewModel
import kotlin.coroutines.Continuation

/**
 * Suspend block shared by several callers; kind selects the job.
 * Kind 2: EventViewModel.sendAction, emits the action (second) to the view model's (first) events.
 * The other kinds (1 from dispatch5.DispatchLambda, 6 from FeatureViewModel, 20 from StoreDetailView)
 * are not written yet and fail when run.
 */
class ValueSource(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Unit {

    constructor(kind: Int, first: Any?, completion: Continuation<*>?) : this(first, null, completion, kind)

    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            2 -> (first as EventViewModel).events.emit(second)
            else -> throw IllegalStateException("ValueSource kind $kind is not written yet")
        }
    }
}
