package app.views

import android.view.View
import app.shape.ToolbarController

// Views of an [ActivityHolder] under the names that the track recording screen reads them by.

/** The toolbar controller; null when the toolbar is disabled. */
val ActivityHolder.toolbarController: ToolbarController?
    get() = toolbar

/** The root container of the screen. */
val ActivityHolder.rootView: View
    get() = root

/** The content view of the screen. */
val ActivityHolder.contentView: View
    get() = content

/** The view with [id] inside the root container. */
fun <T : View> ActivityHolder.findViewById(id: Int): T = root.findViewById(id)
