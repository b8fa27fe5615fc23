package app.notify

/**
 * Listener registered on a [BasePreference]: [type] tells how [listener] is told of a new value
 * (0 a value channel, 1 a menu action whose buttons are refreshed, 2 a selection model whose
 * config follows the boolean value). Equal entries are the same registration, so removing an
 * entry before adding it registers a listener only once.
 */
data class ListenerEntry(
    @JvmField val listener: Any,
    @JvmField val type: Int
)
