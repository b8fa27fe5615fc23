package app.dashboard.ui

/** The name under which SwitchLambda imports DisposeAction. */
typealias DisposeHandle = app.maps.DisposeAction
