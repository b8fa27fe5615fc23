package app.work

/** The name under which CompassFragment imports MultiTask. */
typealias LocationStringMultiTask = app.work.MultiTask
