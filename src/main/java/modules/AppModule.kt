package modules

/**
 * A module of the application: actions registered with [register] run once, in registration
 * order, on the first [initialize]; actions registered later run at once.
 */
abstract class AppModule {

    private val actions = ArrayList<() -> Unit>()

    @Volatile
    var initialized: Boolean = false
        private set

    @Synchronized
    fun register(action: () -> Unit) {
        if (initialized) action() else actions.add(action)
    }

    @Synchronized
    fun initialize() {
        if (initialized) return
        initialized = true
        actions.forEach { it() }
        actions.clear()
    }
}

/** Core services of the app (preferences, logging, storage); initialized first. */
class CoreModule private constructor() : AppModule() {
    companion object {
        @JvmField
        val instance = CoreModule()
    }
}

/** Data layer of the app (databases and managers); initialized after [CoreModule]. */
class DataModule private constructor() : AppModule() {
    companion object {
        @JvmField
        val instance = DataModule()
    }
}
