package app.store3

/** The name under which the store's view model and state handler use [StateHolder]. */
typealias VersionedState = StateHolder
