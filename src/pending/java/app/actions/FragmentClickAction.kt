package app.actions

import android.view.View
import app.list2.ActionClickListener

/**
 * Click listener that runs list2.ActionClickListener's action of the same id: LayersListFragment
 * passes 21, which opens the new-layer screen (or the export-only restriction).
 */
class FragmentClickAction(target: Any, actionId: Int) : View.OnClickListener {
    private val listener = ActionClickListener(target, actionId)

    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
