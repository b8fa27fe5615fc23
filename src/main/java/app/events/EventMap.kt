package app.events

/**
 * Key/value pairs attached to reported events. Callers lock the map itself while they read or
 * change [values], and take a copy of [values] to hand it on.
 */
class EventMap {

    /** The pairs, by key. */
    @JvmField
    val values: MutableMap<String, String> = HashMap()
}
