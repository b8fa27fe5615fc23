package startup

import android.content.Context

/**
 * Holds the start screen that is being shown; the splash view of the start screen is inflated with
 * [screen] as its context.
 */
interface StartScreenHost {

    /** The start screen activity. */
    val screen: Context
}
