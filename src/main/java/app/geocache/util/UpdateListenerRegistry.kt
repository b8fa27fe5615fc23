package app.geocache.util

import android.util.Log
import app.state.StateCallback
import java.util.HashSet
import java.util.Locale

/**
 * Listeners of app-update install states; DispatchingReceiver (kind 6) logs each broadcast through
 * [logger] and hands the parsed state to every listener.
 */
class UpdateListenerRegistry(tag: String) {

    /** Logger of the registry's broadcasts, tagged with the registry's tag. */
    val logger: RegistryLogger = RegistryLogger(tag)

    /** Listeners told of each install state; callers copy the set before walking it. */
    val listeners: HashSet<StateCallback> = HashSet()

    /** Writes format strings with their arguments to the Android log at info level. */
    class RegistryLogger(private val tag: String) {
        fun log(format: String, vararg args: Any?) {
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, String.format(Locale.US, format, *args))
            }
        }
    }
}
