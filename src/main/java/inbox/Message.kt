package inbox

/** A stored notification of the app, under the name StartupLambda uses ([app.map.util.Notification2]). */
typealias Message = app.map.util.Notification2
