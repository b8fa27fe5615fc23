package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Follows the life of a bottom sheet for views that track it. */
object AgedCachePolicy {

    /** Runs [onHidden] once, when the sheet of [host] is hidden (swiped or closed away). */
    @JvmStatic
    fun attach(host: BottomSheetHost, onHidden: () -> Unit) {
        val behavior = host.getController().behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.removeBottomSheetCallback(this)
                    onHidden()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
