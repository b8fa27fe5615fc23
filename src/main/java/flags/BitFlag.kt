package flags

/**
 * A flag stored in a packed int: [bitWidth] bits starting at bit [shift] that hold [value] when the
 * flag is set (see TaggedDispatcher.matchesFlag). A boolean flag has bitWidth 1 and value 1.
 */
class BitFlag(
    @JvmField val shift: Int,
    @JvmField val bitWidth: Int,
    @JvmField val value: Int,
) {
    override fun toString(): String = "BitFlag(shift=$shift, bitWidth=$bitWidth, value=$value)"
}
