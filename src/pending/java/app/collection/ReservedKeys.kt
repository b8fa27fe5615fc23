package app.collection

import overlays.OverlaySource

/**
 * Overlay description of a preset online map: a kind code and the reserved map keys (ids) that
 * the overlay carries (MapSource sets them with `ReservedKeys(1).apply { values = ... }`).
 */
class ReservedKeys(val kind: Int) : OverlaySource {

    /** Reserved keys carried by this overlay. */
    var values: IntArray = IntArray(0)
}
