package app.net

/** The name under which MultiTaskSuspendLambda imports the helpers that build error results of HTTP responses. */
typealias HttpErrors = app.http.ResponseUtils
