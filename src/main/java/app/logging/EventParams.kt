package app.logging

/**
 * Key/value pairs attached to a reported event, kept in the order they were put.
 */
class EventParams : LogEvent {
    val values = LinkedHashMap<String, Any>()

    fun putString(key: String, value: String) {
        values[key] = value
    }

    /** Takes the value first and the key second. */
    fun putInt(value: Int, key: String) {
        values[key] = value
    }
}
