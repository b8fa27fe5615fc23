package app.initialize

/** A start-up task's priority as InitTask2 names it; see [Priority]. */
typealias InitPriority = Priority
