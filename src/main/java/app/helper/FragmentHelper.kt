package app.helper

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat

object FragmentHelper {

    /**
     * Content root view of the activity (`android.R.id.content`).
     */
    @JvmStatic
    fun getRootView(activity: Activity): View {
        return ActivityCompat.requireViewById(activity, android.R.id.content)
    }

    /**
     * Same as [getRootView].
     */
    @JvmStatic
    fun contentView(activity: Activity): View = getRootView(activity)

    /**
     * Split the text by the separator into a list, skipping empty parts ("5|" gives ["5"]).
     */
    @JvmStatic
    fun splitToList(text: String, separator: Char): ArrayList<String> {
        val result = ArrayList<String>()
        for (part in text.split(separator)) {
            if (part.isNotEmpty()) {
                result.add(part)
            }
        }
        return result
    }
}
