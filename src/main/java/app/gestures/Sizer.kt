package app.gestures

/**
 * Accumulates a delta between frames; the receiver reads [pendingDelta], clears it to 0 and passes
 * the amount on once.
 */
class Sizer {
    var pendingDelta: Float = 0.0f
}
