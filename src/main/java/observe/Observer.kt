package observe

/**
 * Listener that an observable model (the zoom and view models) calls after each change of its state.
 */
fun interface Observer {

    /** Called after the observed model has changed. */
    fun onChanged()
}
