/*
 * Writes a store request's outcome into Ref holders shared with its caller. On success the result,
 * cast to StoreScreenState, replaces whatever resultHolder held. On failure the ResultInfo goes
 * into errorHolder. The mode selects a branch, but both branches of each method do the same thing.
 */
package app.store3

import app.callback.StateListener
import app.log.ResultInfo
import app.store.ui.StoreScreenState
import kotlin.jvm.internal.Ref

class SuggestionsResultCallback(
    private val resultHolder: Ref.ObjectRef<Any?>,
    private val errorHolder: Ref.ObjectRef<Any?>,
    private val mode: Int
) : StateListener {

    private companion object {
        const val MODE_SUGGESTIONS = 0
        const val MODE_LIST = 1
    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            MODE_SUGGESTIONS -> {
                resultHolder.element = result as StoreScreenState
            }
            else -> {
                resultHolder.element = result as StoreScreenState
            }
        }
    }

    override fun onFailed(error: ResultInfo) {
        when (mode) {
            MODE_SUGGESTIONS -> {
                errorHolder.element = error
            }
            else -> {
                errorHolder.element = error
            }
        }
    }

}
