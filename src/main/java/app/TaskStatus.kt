package app

import app.common.ResourceStrings

/** Outcome of a queued task: a status [code] ([CODE_SUCCESS], [CODE_ERROR] or a specific error code) and its text. */
class TaskStatus(val code: Int, private val text: CharSequence?) {

    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    /** The status text, empty when none was given. */
    fun message(): CharSequence = text ?: ""

    override fun toString(): String = "TaskStatus($code, ${message()})"

    companion object {

        const val CODE_SUCCESS = 0

        const val CODE_ERROR = 1

        /** An error status ([CODE_ERROR]) with the text of the string resource [textRes]. */
        @JvmStatic
        fun create(textRes: Int): TaskStatus = TaskStatus(CODE_ERROR, ResourceStrings.getString(textRes))

        /** A success status ([CODE_SUCCESS]) with [text]. */
        @JvmStatic
        fun success(text: CharSequence? = null): TaskStatus = TaskStatus(CODE_SUCCESS, text)
    }
}
