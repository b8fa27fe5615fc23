package app.map3

/** The name under which DispatchFunction imports ZoomValue. */
typealias ScaleInfo = app.map3.ZoomValue
