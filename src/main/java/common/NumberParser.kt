package common

import app.parse.ValueParser

/** Numbers read from text, 0 when the text is not a number, under the name EditTextPreference uses. */
object NumberParser {

    /** [text] as an integer ([app.numbers.NumberParser.parseInt] with the default 0). */
    @JvmStatic
    fun parseInt(text: String): Int = app.numbers.NumberParser.parseInt(0, text)

    /** [text] as a float ([ValueParser.parseFloatOrZero]). */
    @JvmStatic
    fun parseFloat(text: String): Float = ValueParser.parseFloatOrZero(text)

    /** [text] as a double ([app.numbers.NumberParser.parseDouble]). */
    @JvmStatic
    fun parseDouble(text: String): Double = app.numbers.NumberParser.parseDouble(text)
}
