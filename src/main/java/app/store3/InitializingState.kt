package app.store3

/**
 * View state of a store that has not loaded anything yet: the activity shows the "initializing"
 * progress, as for a [LoadingState] with that text. The view model's state flow starts with it.
 */
object InitializingState : ViewState
