package app

/**
 * The main (map) activity's base ([app.flow.BaseMainActivity]) under the name the main-screen
 * components take as their host.
 */
typealias MainActivity = app.flow.BaseMainActivity
