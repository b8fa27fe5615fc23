package app.parse

import app.parse.ValueParser.toDoubleOrNull
import app.parse.ValueParser.toDoubleOrZero

/** The value parsed as a Double (comma as decimal point allowed), or null when it doesn't parse. */
fun Any?.parseDoubleOrNull(): Double? = toDoubleOrNull()

/** The value parsed as a Double, or 0.0 when it doesn't parse. */
fun Any?.parseDoubleValue(): Double = toDoubleOrZero()
