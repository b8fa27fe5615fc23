package common

/** Throws an [IllegalArgumentException] with [message]. */
fun throwIllegalArgumentMessage(message: String): Nothing = throw IllegalArgumentException(message)
