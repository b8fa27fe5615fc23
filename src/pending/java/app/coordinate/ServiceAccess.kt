package app.coordinate

import app.map.layer.MapItemManager
import app.map.view.MapContent

/** The main map content (the main task queue), created on first use. */
fun getMainTaskQueue(): MapContent = ServiceHelpers.getMainTaskQueue()

/** Same as [getMainTaskQueue]. */
fun getTaskQueue(): MapContent = ServiceHelpers.getMainTaskQueue()

/** The manager of the items shown on the map, created on first use. */
internal fun getSyncHandler(): MapItemManager = ServiceHelpers.getSyncHandler()

/** The app's component (see [ServiceHelpers.getAppComponent]). */
fun getAppComponent() = ServiceHelpers.getAppComponent()

/**
 * The trimmed text of the field, or null when it is empty; [showError] marks an empty field with
 * an error.
 */
fun getTrimmedText(editText: android.widget.EditText, showError: Boolean): String? =
    ServiceHelpers.getTrimmedText(editText, showError)
