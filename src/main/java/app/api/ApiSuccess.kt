package app.api

/**
 * Call that passed; [value] is what it returned.
 */
class ApiSuccess(@JvmField val value: Any?) : ApiResult() {

    /**
     * The returned value (same as [value]).
     */
    val data: Any?
        get() = value

    override fun toString(): String = "ApiSuccess[$value]"
}
