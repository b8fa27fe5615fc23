package app.archive

import app.result.OperationResult

/** An archive unpacked completely; the items are the files written. */
class UnpackSucceeded(files: List<Any?>) : OperationResult(files)

/** Unpacking stopped on an error; the items are the files written before it. */
class UnpackFailed(files: List<Any?>) : OperationResult(files)
