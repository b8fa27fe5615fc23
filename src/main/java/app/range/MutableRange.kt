/*
 * Range whose end can be set after construction, with Int.MIN_VALUE meaning unset, and which
 * converts to an immutable Range.
 */
package app.range

class MutableRange(
    val item: Any?,
    val start: Int,
    var end: Int = Int.MIN_VALUE,
    val tag: String = "",
) {
    /**
     * Uses the stored end when it is set and the argument otherwise: end 5 with toRange(9) gives
     * 5, while an unset end with toRange(9) gives 9.
     */
    fun toRange(end: Int): Range {
        val rangeEnd = if (this.end != Int.MIN_VALUE) this.end else end
        if (rangeEnd == Int.MIN_VALUE) {
            throw IllegalStateException("Item.end should be set first")
        }
        // Range's constructor throws IllegalArgumentException if the chosen end is below start.
        return Range(item, start, rangeEnd, tag)
    }

    /**
     * Equality and hashCode include the mutable end, so both change once end is assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutableRange) return false
        val otherRange = other as MutableRange
        if (item != otherRange.item) return false
        if (start != otherRange.start) return false
        if (end != otherRange.end) return false
        if (tag != otherRange.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = result * 31 + start.hashCode()
        result = result * 31 + end.hashCode()
        result = result * 31 + tag.hashCode()
        return result
    }

    override fun toString(): String = "MutableRange(item=" + item + ", start=" + start + ", end=" + end + ", tag=" + tag + ")"
}
