package startup

/**
 * Flags of the start screen, kept for the life of the process.
 */
object StartScreenFlags {

    /**
     * The start screen was passed and handed on to the main activity.
     */
    @JvmField
    var passed = false
}
