package screens

/** State of the main screen for the life of the process. */
object MainScreen {

    /** Set once the main screen has been built; reset when the application initializes again. */
    @JvmField
    @Volatile
    var initialized: Boolean = false
}
