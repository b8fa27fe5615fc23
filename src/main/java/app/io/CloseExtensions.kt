package app.io

/** Closes this resource; null is skipped and an error while closing is ignored. */
fun AutoCloseable?.closeQuietly() = StreamCloser.closeQuietly(this)
