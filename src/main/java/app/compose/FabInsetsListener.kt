package app.compose

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets listener for a scrolling [view] below a floating action button: pads the view's
 * bottom by the system bars, plus room for the button while [fabVisible] is true, so the last
 * items can scroll clear of it.
 */
class FabInsetsListener(val view: View, var fabVisible: Boolean) : OnApplyWindowInsetsListener {

    private val basePadding = view.paddingBottom

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val fabSpace = if (fabVisible) (FAB_SPACE_DP * v.resources.displayMetrics.density).toInt() else 0
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + bars.bottom + fabSpace)
        return insets
    }

    companion object {
        /** Height of a standard FAB (56 dp) with its top and bottom margins (16 dp each). */
        const val FAB_SPACE_DP = 88
    }
}
