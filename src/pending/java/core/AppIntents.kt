package core

import app.common.Registry
import app.intent2.IntentHelper

/** Short access to the app's shared intent helper, as Registry holds it. */
object AppIntents {
    @JvmStatic
    val helper: IntentHelper
        get() = Registry.intentHelper
}
