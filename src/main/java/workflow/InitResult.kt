package workflow

/** State of the app's initialization, under the name StartupLambda reads it by (same as [app.initialize.InitState]). */
typealias InitResult = app.initialize.InitState
