package app.clip

/** A line clipped to an area: its [state] and the end points of the part that is kept. */
class ClipResult(
    @JvmField val state: ClipState,
    @JvmField val x1: Double,
    @JvmField val y1: Double,
    @JvmField val x2: Double,
    @JvmField val y2: Double,
)
