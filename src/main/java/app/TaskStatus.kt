package app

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
    }
}
