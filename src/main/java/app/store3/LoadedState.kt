package app.store3

/**
 * View state posted when no screen is in the history but the store menu loaded as a cache holds
 * items: the activity hides the progress and shows (or reloads) the main store fragment, which
 * shows that cache.
 */
object LoadedState : ViewState
