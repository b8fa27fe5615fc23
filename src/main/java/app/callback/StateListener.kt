package app.callback

/** The name under which ListResultCallback, SuggestionsResultCallback import StateListener. */
typealias StateListener = listeners.StateListener
