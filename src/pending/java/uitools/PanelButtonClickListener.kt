package uitools

import android.view.View
import com.dradenia.android.library.androidCore.ui.views.PanelButtons

/**
 * Click listener of a button of [panel]: the [callback] gets the clicked button, then the
 * panel's closeAfter action, if any, runs.
 */
class PanelButtonClickListener(
    private val callback: (View) -> Any?,
    val type: Int,
    private val panel: PanelButtons
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback(v)
        panel.closeAfter?.invoke()
    }
}
