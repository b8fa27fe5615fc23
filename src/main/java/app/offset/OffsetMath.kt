package app.offset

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
}
