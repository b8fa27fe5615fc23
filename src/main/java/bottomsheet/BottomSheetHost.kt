package bottomsheet

import android.view.View
import app.common.ScreenMetrics
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Holder of a bottom sheet, reached through its [getController]. */
interface BottomSheetHost {

    fun getController(): BottomSheetController

    /** Opens the sheet to its full height. */
    fun expand() {
        getController().expand()
    }

    /**
     * Makes the collapsed sheet as high as the expanded one: the peek height becomes the screen
     * height, which the sheet caps at the height of its content.
     */
    fun setExpandedPeekHeight() {
        getController().behavior.peekHeight = ScreenMetrics.screenHeight
    }

    companion object {

        /**
         * Follows the sheet of [host]: every slide is stored as the controller's slide offset, and
         * slides and state changes are passed on to [callback].
         */
        @JvmStatic
        fun attach(host: BottomSheetHost, callback: BottomSheetBehavior.BottomSheetCallback) {
            val controller = host.getController()
            controller.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    callback.onStateChanged(bottomSheet, newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    controller.slideOffset = slideOffset
                    callback.onSlide(bottomSheet, slideOffset)
                }
            })
        }
    }
}
