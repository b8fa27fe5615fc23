package app.activity

/** The name under which LifecycleDispatcher imports BaseActivity. */
typealias BaseActivity = app.ui10.BaseActivity
