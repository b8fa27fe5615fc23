package app.veldevan

/**
 * Growable list of primitive longs ([LongArrayList]).
 */
typealias LongList = LongArrayList
