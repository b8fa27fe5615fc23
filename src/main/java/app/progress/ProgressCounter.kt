package app.progress

/** Progress of a running work: its [count] and whether it is [running]. */
class ProgressCounter {
    @JvmField
    var count: Int = 0

    @JvmField
    var running: Boolean = false

    /** [count] under the name the application start resets it. */
    var value: Int
        get() = count
        set(value) {
            count = value
        }
}
