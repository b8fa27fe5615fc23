package uistate

/** A value state read from a state and changed through a setter; see [app.ui.content.ObservableState]. */
typealias ValueState = app.ui.content.ObservableState<Any?>
