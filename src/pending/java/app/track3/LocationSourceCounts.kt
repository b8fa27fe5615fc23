package app.track3

import app.location.permission.LocationSource

/**
 * Locations the source has delivered in a row from one provider, under the name the recorder reads
 * it by; the recorder discards the first ones after a start.
 */
internal val LocationSource.receivedCount: Int
    get() = handledLocationCount
