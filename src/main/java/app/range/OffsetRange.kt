package app.range

/**
 * Byte range of a sub file section: readers seek to [start] and read while their position is
 * below [end].
 */
class OffsetRange(val start: Long, val end: Long)
