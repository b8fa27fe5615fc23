package stateutils

import base.StartFlag

/** Writes process-wide start state. */
object StateUtils {

    /**
     * Sets [flag] to [value]. [notify] and [persist] are accepted for the callers' form; start flags
     * live only for the process, so both are ignored. [defaults] is the callers' default-argument
     * mask and has no effect.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun setState(flag: StartFlag, value: Boolean, notify: Boolean = false, persist: Boolean = false, defaults: Int = 0) {
        flag.value = value
    }
}
