package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet of a view or dialog: its [behavior] and the [slideOffset] that the sheet reported
 * last (NaN until it first slides).
 */
class BottomSheetController(
    @JvmField val behavior: BottomSheetBehavior<*>,
) {

    @JvmField
    var slideOffset: Float = Float.NaN

    /** Opens the sheet to its full height. */
    fun expand() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
