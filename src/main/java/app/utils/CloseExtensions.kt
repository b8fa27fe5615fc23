package app.utils

import app.io.StreamCloser

/** Closes the resource; null is skipped and an error while closing is ignored. */
fun AutoCloseable?.closeQuietly() = StreamCloser.closeQuietly(this)
