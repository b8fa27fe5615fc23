package app.gestures

/**
 * Receives the one-axis delta of a drag step.
 */
fun interface Setter {
    fun onDelta(delta: Float)
}
