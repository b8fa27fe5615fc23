package app.base

/** The name under which DispatchLambda imports BaseActivity. */
typealias BaseActivity = app.ui10.BaseActivity
