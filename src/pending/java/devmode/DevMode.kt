package devmode

import app.common.AppContext

/**
 * Developer mode: on for debuggable builds, or when switched on for the session with [setEnabled].
 */
class DevMode private constructor() {

    @Volatile
    private var forced: Boolean? = null

    fun isEnabled(): Boolean =
        forced ?: ((AppContext.app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0)

    fun setEnabled(enabled: Boolean) {
        forced = enabled
    }

    companion object {
        private val instance = DevMode()

        @JvmStatic
        fun getInstance(): DevMode = instance
    }
}
