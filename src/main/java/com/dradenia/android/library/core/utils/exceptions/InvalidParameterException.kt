package com.dradenia.android.library.core.utils.exceptions

/**
 * Exception thrown when some illegal parameter is passed as parameter.
 */
class InvalidParameterException(msg: String) : Exception(msg) {

    companion object {
        /*
        Serial version UID for this class (for serialization purpose)
         */
        private const val serialVersionUID = 8842035746636414561L
    }
}
