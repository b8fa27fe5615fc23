package app.list2

import android.view.View

/**
 * Click listener that runs ActionClickListener's action of the same id: RootsStateHandler passes
 * 20, which lists the custom map directories and files.
 */
class FragmentClickListener(target: Any, actionId: Int) : View.OnClickListener {
    private val listener = ActionClickListener(target, actionId)

    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
