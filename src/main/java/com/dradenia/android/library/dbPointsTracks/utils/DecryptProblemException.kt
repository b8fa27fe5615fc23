package com.dradenia.android.library.dbPointsTracks.utils

/**
 * This exception is being thrown when some problem happens during the decryption.
 */
class DecryptProblemException(msg: String) : Exception(msg)
