package app.ntrip.ui

/** The name under which ToleranceSuspendAction imports OnConnectionTerminated. */
typealias MeasurementLogger = app.ntrip.ui.OnConnectionTerminated
