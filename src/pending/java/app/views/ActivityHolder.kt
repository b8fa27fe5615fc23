package app.views

import android.view.View
import app.shape.ToolbarController
import app.ui8.LoadingSwitcher
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Views of a screen built by [app.ui8.ContainerBuilder]: the root container, the content view,
 * and the optional toolbar controller, loading switcher, floating button and buttons panel.
 */
class ActivityHolder(
    val root: View,
    val content: View,
    val toolbar: ToolbarController?,
    val loadingSwitcher: LoadingSwitcher?,
    val fab: FloatingActionButton?,
    val buttons: PanelButtons?
) {

    /**
     * Find a view of the container by its [id].
     */
    fun findView(id: Int): View? = root.findViewById(id)
}
