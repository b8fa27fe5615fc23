package app.ui.activity

/** The name under which DispatchingLambda imports ContextUtils. */
typealias ActivityFinder = app.util.ContextUtils
