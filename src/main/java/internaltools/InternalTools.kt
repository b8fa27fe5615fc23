package internaltools

import android.os.StrictMode

/**
 * Tools of internal (non-public) builds: strict-mode checks that log disk and network access on
 * the main thread and leaked resources.
 */
class InternalTools {

    fun start() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().penaltyLog().build())
    }
}
