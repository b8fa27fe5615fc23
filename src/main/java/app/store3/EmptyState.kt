package app.store3

/** The name under which the view model posts [LoadedState] (its screen history is empty). */
typealias EmptyState = LoadedState
