package utils

/** Splits the text at every [separator]; empty parts between separators are kept. */
fun String.splitByChar(separator: Char): List<String> = split(separator)
