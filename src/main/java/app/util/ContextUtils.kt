package app.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import utils.findActivity

/** Activity lookups for code that holds only a [Context]. */
object ContextUtils {

    /**
     * The fragment activity behind [context] (context wrappers unwrapped); without one, null, or an
     * exception when [required].
     */
    @JvmStatic
    fun findActivity(context: Context, required: Boolean): FragmentActivity? = context.findActivity(required)
}
