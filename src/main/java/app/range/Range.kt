/*
 * Immutable tagged range whose constructor throws IllegalArgumentException when start exceeds end;
 * equal bounds pass.
 */
package app.range

data class Range(val item: Any?, val start: Int, val end: Int, val tag: String) {
    constructor(item: Any?, start: Int, end: Int) : this(item, start, end, "")

    init {
        if (start > end) {
            throw IllegalArgumentException("Reversed range is not supported")
        }
    }
}
