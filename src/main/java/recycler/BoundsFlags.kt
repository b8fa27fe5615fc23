package recycler

/**
 * The bounds of one child against its parent, tested against [flags].
 *
 * [flags] holds four 4-bit groups, one per comparison: bits 0-3 compare childStart with rvStart,
 * bits 4-7 childStart with rvEnd, bits 8-11 childEnd with rvStart and bits 12-15 childEnd with
 * rvEnd. In each group bit 1 accepts "greater", bit 2 "equal" and bit 4 "less". A group with no bit
 * set is not tested. For example 0x6003 asks for childStart >= rvStart and childEnd <= rvEnd, a
 * child that lies wholly inside its parent.
 */
class BoundsFlags {
    @JvmField var flags: Int = 0
    @JvmField var rvStart: Int = 0
    @JvmField var rvEnd: Int = 0
    @JvmField var childStart: Int = 0
    @JvmField var childEnd: Int = 0

    fun boundsMatch(): Boolean {
        return groupMatches(0, childStart, rvStart) &&
            groupMatches(4, childStart, rvEnd) &&
            groupMatches(8, childEnd, rvStart) &&
            groupMatches(12, childEnd, rvEnd)
    }

    private fun groupMatches(shift: Int, value: Int, bound: Int): Boolean {
        val group = (flags ushr shift) and 0xF
        if (group == 0) return true
        val relation = when {
            value > bound -> 1
            value == bound -> 2
            else -> 4
        }
        return group and relation != 0
    }
}
