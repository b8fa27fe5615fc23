package app.dispatch

/**
 * A sorted queue with no size limit: keys ascending, items parallel to them (see
 * [StateHolder.insertSorted]).
 */
fun StateHolder(): StateHolder = StateHolder(size = Int.MAX_VALUE)
