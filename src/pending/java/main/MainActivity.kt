package main

/** The name under which the map manager's BackgroundTask imports the app's main activity. */
typealias MainActivity = app.flow.BaseMainActivity
