package core

/**
 * The app's base activity ([app.ui10.BaseActivity]) under the name the main-screen components
 * take as their host.
 */
typealias BaseActivity = app.ui10.BaseActivity
