package app.map

/** The out-of-view question's button action (MapHelper) under the name the action class has. */
typealias OutOfViewAction = ConditionalAction
