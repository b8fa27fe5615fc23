package app.io

import java.io.IOException

/** Throws an [IOException] with [message]. */
fun throwIoExceptionMessage(message: String) {
    throw IOException(message)
}
