package app.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

    /** The [content] view as a list, for containers built with a recycler inner view. */
    val recyclerView: RecyclerView
        get() = content as RecyclerView

    /** The [root] container, under the name dialogs set as their custom view. */
    val viewContainer: View
        get() = root

    /** The [loadingSwitcher], under the name dialogs read it by. */
    val layoutSwitcher: LoadingSwitcher?
        get() = loadingSwitcher

    /** The [content] view, under the name dialogs read it by. */
    val container: View
        get() = content

    /**
     * Find a view of the container by its [id].
     */
    fun findView(id: Int): View? = root.findViewById(id)
}
