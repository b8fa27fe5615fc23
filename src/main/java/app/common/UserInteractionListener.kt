package app.common

/**
 * Told about every interaction of the user with an activity or a dialog.
 */
fun interface UserInteractionListener {

    /**
     * @param source the activity or dialog the user touched
     */
    fun onUserInteraction(source: Any)
}
