package session

/**
 * Data of the running session of the application: a [text] to show, its [entries] and the
 * [progress] of the work that runs in it.
 */
object SessionData {

    /** Progress of the work of the session: its [value] and whether it is [running]. */
    class Progress {
        @JvmField
        var value: Int = 0

        @JvmField
        var running: Boolean = false
    }

    @JvmField
    var text: String = ""

    @JvmField
    val entries: MutableList<String> = ArrayList()

    @JvmField
    val progress = Progress()
}
