package app.api

/**
 * Call that passed; [value] is what it returned.
 */
class ApiSuccess(@JvmField val value: Any?) : ApiResult() {

    override fun toString(): String = "ApiSuccess[$value]"
}
