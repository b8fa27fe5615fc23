package com.dradenia.kmp.logger

/**
 * Simplified copy of a single stack trace element.
 */
internal class StackTraceElement(element: java.lang.StackTraceElement) {

    /**
     * fileName may be null and lineNumber negative when the source element lacks them.
     */
    val className: String = element.className
    val methodName = element.methodName
    val fileName = element.fileName
    val lineNumber = element.lineNumber
}
