package app.offset

import androidx.compose.ui.unit.IntOffset

/**
 * Arithmetic on offsets packed into a Long, as compiled Compose code passes them: the upper 32
 * bits hold the float bits of the horizontal component, the lower 32 bits those of the vertical one.
 */
object OffsetMath {

    /** The horizontal component of [packed]. */
    @JvmStatic
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    /** The vertical component of [packed]. */
    @JvmStatic
    fun y(packed: Long): Float = Float.fromBits(packed.toInt())

    /** The offset of [x] and [y], packed. */
    @JvmStatic
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    /** [packed] with both components multiplied by [factor]. */
    @JvmStatic
    fun multiply(factor: Float, packed: Long): Long = pack(x(packed) * factor, y(packed) * factor)

    /**
     * [packed] with one component replaced by [value]. Bit 1 of [keep] keeps the horizontal
     * component (so the vertical one is replaced), bit 2 keeps the vertical one.
     */
    @JvmStatic
    fun withComponent(value: Float, keep: Int, packed: Long): Long =
        pack(if (keep and 1 != 0) x(packed) else value, if (keep and 2 != 0) y(packed) else value)

    /** The packed value of [offset], a boxed [IntOffset] as Java reads it from a state. */
    @JvmStatic
    fun intOffsetValue(offset: Any): Long = packIntOffset(offset as IntOffset)

    /** [first] + [second], both packed [IntOffset]s (x in the upper 32 bits, y in the lower 32 bits). */
    @JvmStatic
    fun intOffsetPlus(first: Long, second: Long): Long =
        packIntOffset(unpackIntOffset(first) + unpackIntOffset(second))

    private fun unpackIntOffset(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), packed.toInt())

    private fun packIntOffset(offset: IntOffset): Long = (offset.x.toLong() shl 32) or (offset.y.toLong() and 0xFFFFFFFFL)
}
