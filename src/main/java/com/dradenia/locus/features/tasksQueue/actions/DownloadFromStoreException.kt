package com.dradenia.locus.features.tasksQueue.actions

import app.TaskStatus

/**
 * Exception class for any exceptions on download from Store
 * @param status the status data
 */
class DownloadFromStoreException(val status: TaskStatus) : Exception(status.message().toString()) {
    /**
     * Constructor for exception class
     * @param code status code
     * @param message exception text
     */
    constructor(code: Int, message: String)
            : this(TaskStatus(code, message))

    companion object {

        // Mirrors TaskStatus.CODE_ERROR. @JvmField exposes it to Java callers as a static field.
        @JvmField
        val ERROR_CODE = TaskStatus.CODE_ERROR

    }
}
