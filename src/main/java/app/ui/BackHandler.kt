package app.ui

/**
 * Fragment that handles back navigation itself before the activity does.
 */
interface BackHandler {

    /**
     * Handle the back event.
     * @return `true` if the event was consumed
     */
    fun handleBack(): Boolean
}
