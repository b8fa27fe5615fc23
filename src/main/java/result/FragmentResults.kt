package result

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Hands [result] to the caller that waits under [requestKey]; callers register their listener
 * with the activity's fragment manager.
 */
fun Fragment.sendBlockingFragmentResult(requestKey: String, result: Bundle) {
    requireActivity().supportFragmentManager.setFragmentResult(requestKey, result)
}
