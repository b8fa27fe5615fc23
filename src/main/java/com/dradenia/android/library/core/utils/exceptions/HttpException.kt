package com.dradenia.android.library.core.utils.exceptions

/**
 * Exception which is thrown in case there was a problem with HTTP communication.
 */
class HttpException(msg: String, cause: Exception) : RuntimeException(msg, cause)
