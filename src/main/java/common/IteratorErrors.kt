package common

/** The name under which TaggedDispatcher imports the errors of iterations. */
typealias IteratorErrors = app.util.IteratorErrors
