package core

import app.common.Registry
import app.intent2.IntentHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared state of the intent helpers.
 */
object Intents {

    /**
     * The helper that starts activities for the app.
     */
    @JvmStatic
    val helper: IntentHelper
        get() = Registry.dispatcher

    /**
     * Installed version code by package name, with the time (ms) it was read; -1 for a package
     * that is not installed.
     */
    @JvmField
    val appVersions = ConcurrentHashMap<String, Pair<Long, Int>>()
}
