package params

import app.parse.ValueParser

/**
 * Values of the parameters that a sensor stores as text.
 */
object ParamValues {

    /** [value] as a Boolean ("true"/"false", a number, ...), or [default] when missing or unreadable. */
    @JvmStatic
    fun getBoolean(value: String?, default: Boolean): Boolean = ValueParser.toBooleanOrDefault(value, default)
}
