/*
 * Closes a dialog fragment once its bottom sheet reaches the hidden state, such as after a swipe
 * away; every other state and every slide is ignored.
 */
package bottomsheet

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Closes [fragment] once the user has swiped its sheet away. */
class DismissCallback(private val fragment: DialogFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Allowing state loss lets the dismiss proceed even after the host has saved its
            // instance state.
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
