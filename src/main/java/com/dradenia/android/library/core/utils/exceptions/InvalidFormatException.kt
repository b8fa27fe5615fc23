package com.dradenia.android.library.core.utils.exceptions

/**
 * Exception thrown in case some data has an invalid format.
 */
class InvalidFormatException(msg: String) : RuntimeException(msg)
