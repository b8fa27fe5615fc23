package com.dradenia.android.library.core.utils.exceptions

import app.log.ResultInfo

/**
 * Exception thrown in case it was not possible to process
 * given request due some internal logic.
 */
class InvalidResultException(
    val result: ResultInfo
) : Exception()
