package app.store3

/** The name under which the view model posts [InitializingState] as its first value. */
typealias InitialViewState = InitializingState
