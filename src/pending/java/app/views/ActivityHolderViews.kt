package app.views

import android.view.View

/** The view with [id] inside the root container. */
fun <T : View> ActivityHolder.findViewById(id: Int): T = root.findViewById(id)
