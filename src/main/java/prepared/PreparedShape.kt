package prepared

/**
 * A shape prepared for repeated queries: [shape] is the geometry, [index] its segment index, built
 * on first use by the code that needs it (under a lock on this object) and then shared.
 */
class PreparedShape(@JvmField val shape: Any?) {

    @JvmField
    var index: Any? = null
}
