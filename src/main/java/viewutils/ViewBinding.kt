@file:JvmName("ViewBinding")

package viewutils

import android.app.Activity
import android.view.View

/**
 * Looks up the view [id] in [activity] on first read and keeps it, so a property can be declared
 * before the activity's content is set (`val button by bindView<Button>(R.id.button, this)`).
 * Reading it before the view exists throws.
 */
fun <T : View> bindView(id: Int, activity: Activity): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    activity.findViewById<T>(id)
        ?: throw IllegalStateException("view ${activity.resources.getResourceEntryName(id)} not found")
}
