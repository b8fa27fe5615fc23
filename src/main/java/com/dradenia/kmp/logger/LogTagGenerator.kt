package com.dradenia.kmp.logger

/**
 * Generates logging tags from the code that called the logger.
 */
internal object LogTagGenerator {

    /**
     * Tag made of the simple class name of the first given stack element. Without elements, the
     * current stack is used, skipping the frames of the logger itself.
     *
     * @return generated tag, empty if no element is available
     */
    fun generateTag(elements: Array<StackTraceElement>?): String {
        val stack = elements ?: Throwable().stackTrace
            .filter { !it.className.startsWith("com.dradenia.kmp.logger.") }
            .map { StackTraceElement(it) }
            .toTypedArray()
        val first = stack.firstOrNull() ?: return ""
        return first.className.substringAfterLast('.').substringBefore('$')
    }
}
