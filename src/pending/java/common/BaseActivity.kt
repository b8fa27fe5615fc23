package common

/**
 * The app's base activity ([app.ui10.BaseActivity]) under the name the panel helper casts its host
 * to.
 */
typealias BaseActivity = app.ui10.BaseActivity
