package app.collection

import overlays.OverlaySource

/**
 * Overlay description of a preset online map: a kind code and the reserved map keys (ids) that
 * the overlay carries (MapSource sets them with `ReservedKeys(1).apply { values = ... }`; Java map sources use
 * the subclass app.fx.ChannelMap).
 */
open class ReservedKeys(val kind: Int) : OverlaySource {

    /** Reserved keys carried by this overlay. */
    @JvmField
    var values: IntArray = IntArray(0)
}
