package strings

/**
 * Orders two texts for display lists: letters compare regardless of their case.
 */
fun String.compareStrings(other: String): Int {
    return compareTo(other, ignoreCase = true)
}
