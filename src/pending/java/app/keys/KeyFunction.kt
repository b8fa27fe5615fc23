package app.keys

/** The name under which ScreenCallback imports DispatchFunction. */
typealias KeyFunction = app.adapter.DispatchFunction
