package app.map.view

import android.os.Handler
import app.dialog.SidePanelActivity

/** The activity's main-thread handler, under the name that the map content reads. */
internal val SidePanelActivity.handler: Handler
    get() = mainHandler
