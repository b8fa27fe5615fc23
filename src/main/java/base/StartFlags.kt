package base

/**
 * One flag of the current start of the application (for example "new install"), set once at start
 * by [stateutils.StateUtils.setState] and read for the rest of the process.
 */
class StartFlag(val key: String) {

    @Volatile
    var value: Boolean = false

    fun get(): Boolean = value

    override fun toString(): String = "$key=$value"
}

/**
 * Flags of the start situation: whether this start follows a new install or an update of the app.
 */
object StartFlags {

    private val newInstall = StartFlag("new_install")
    private val update = StartFlag("update")

    /** Set when no version of the app was stored before this start. */
    @JvmStatic
    fun newInstall(): StartFlag = newInstall

    /** Set when the stored version code or sub-version differs from the installed one. */
    @JvmStatic
    fun update(): StartFlag = update
}
