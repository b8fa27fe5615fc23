package app.measurement

import android.util.Log
import java.util.concurrent.Executor

/**
 * Holder of the measurement components that the app receiver works with: its [logger], the flag
 * [config] and the [scheduler] that runs background tasks.
 */
class LayerDbViewModel(val logger: Logger, val config: Config, val scheduler: Executor) {

    /** Log output split by level; each level writes through [Channel.log]. */
    class Logger(tag: String) {
        val error = Channel(tag, Log.ERROR)
        val info = Channel(tag, Log.INFO)
    }

    class Channel(private val tag: String, private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, tag, message)
        }
    }

    /** Flag values, optionally overridden per package; a flag without an override keeps its default. */
    class Config {
        private val overrides = HashMap<Pair<String?, String>, Boolean>()

        fun setFlag(packageName: String?, flag: MeasurementFlags.Flag, enabled: Boolean) {
            overrides[packageName to flag.key] = enabled
        }

        fun isFlagEnabled(packageName: String?, flag: MeasurementFlags.Flag): Boolean =
            overrides[packageName to flag.key] ?: overrides[null to flag.key] ?: flag.defaultValue
    }

    companion object {
        /** Fails when a component is used before it was created. */
        @JvmStatic
        fun requireInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
