package common

/**
 * What the core library leaves to the app to provide; here the dispatch of app-wide events, which
 * go to the subscribers of the default event bus.
 */
class OptionalDependencies private constructor() {

    /** Posts [event] to the default event bus. */
    fun dispatch(event: Any) {
        events.EventBus.post(event)
    }

    companion object {

        private val instance = OptionalDependencies()

        @JvmStatic
        fun get(): OptionalDependencies = instance
    }
}
