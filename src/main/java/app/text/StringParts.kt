package app.text

/**
 * The part of [text] after the last [separator] (the file name of a media path when the separator
 * is "/"); the whole text when it holds no separator.
 */
fun StringUtils.partBySeparator(text: String, separator: String): String = text.substringAfterLast(separator)
