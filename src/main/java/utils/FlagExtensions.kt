package utils

/**
 * True when the bit at [bit] (0 = lowest) is set in this value.
 */
fun Int.hasFlag(bit: Int): Boolean = (this and (1 shl bit)) != 0
