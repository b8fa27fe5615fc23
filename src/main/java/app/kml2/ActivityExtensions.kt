package app.kml2

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts [fragment] into the container [containerId] of this activity, in place of what it shows;
 * with [addToBackStack], back brings the previous content again.
 */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean = true) {
    supportFragmentManager.beginTransaction().apply {
        replace(containerId, fragment)
        if (addToBackStack) {
            addToBackStack(null)
        }
    }.commit()
}

/** Runs [action] on the main thread after [delayMillis]. */
fun runDelayed(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}
