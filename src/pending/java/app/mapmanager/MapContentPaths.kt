package app.mapmanager

import app.map.view.MapContent

/** Path of the offline map shown now, as [MapContent.getOfflineMapPath] gives it (null when none). */
fun MapContent.getActiveMapPath(): String? = getOfflineMapPath()
