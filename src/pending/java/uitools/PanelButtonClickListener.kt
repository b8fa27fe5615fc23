package uitools

import android.view.View
import com.dradenia.android.library.androidCore.ui.views.PanelButtons

/**
 * Click listener of a button of [panel]: the [callback] gets the button's [type] (which), and
 * when it returns true the panel's closeAfter action, if any, runs.
 */
class PanelButtonClickListener(
    private val callback: (Int) -> Any?,
    val type: Int,
    private val panel: PanelButtons
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (callback(type) == true) panel.closeAfter?.invoke()
    }
}
