package app.middlepoint

/** The name under which AppHelper imports StreamCloser. */
typealias Closer = app.io.StreamCloser
