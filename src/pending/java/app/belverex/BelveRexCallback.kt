/*
 * Runs as a one-argument function whose branch is fixed by nr: 0 returns the location of the
 * model's loaded BelveRexState to the caller with RESULT_OK and finishes the activity, 1 empties
 * the model's points and resets its state, and any other nr passes the argument to updateState as
 * a BackupOperationState.
 */
package app.belverex

import android.app.Activity
import android.content.Intent
import com.dradenia.android.library.belveRex.BelveRexActivity
import app.state.BackupOperationState
import app.state.LoadSuccess

class BelveRexCallback(val activity: BelveRexActivity, val nr: Int) :
    (Any?) -> Any {

    override fun invoke(p1: Any?): Any = when (nr) {
        0 -> {
            p1 as Int
            // state.value must hold a LoadSuccess wrapping a BelveRexState here, or the casts
            // throw ClassCastException.
            with(activity.model) {
                ((state.value as LoadSuccess).data as BelveRexState).let { data ->
                    // send data back to caller
                    val intent = Intent()
                    if (!"".isBlank()) {
                        intent.putExtra("INTENT_EXTRA_NAME", "")
                    }
                    intent.putExtra("INTENT_EXTRA_LOCATION", data.location.asBytes)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                true
            }
        }
        1 -> {
            p1 as Int
            with(activity.model) {
                // remove all old points
                points.clear()
                state.reset()
                false
            }
        }
        else -> {
            p1 as BackupOperationState
            activity.updateState(p1)
        }
    }
}
