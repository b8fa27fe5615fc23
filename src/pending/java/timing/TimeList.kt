package timing

/** A growable list of times (ms); the same list as [app.veldevan.LongArrayList]. */
typealias TimeList = app.veldevan.LongArrayList
