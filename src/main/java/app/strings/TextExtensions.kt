@file:JvmName("TextExtensions")

package app.strings

/**
 * Whether this text holds at least one character that is not white space; false for null.
 */
fun CharSequence?.hasText(): Boolean = hasText(this)
