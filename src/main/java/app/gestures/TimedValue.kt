package app.gestures

/**
 * One drag step handed through a gesture channel: [offset] is the packed two-float delta (x in the
 * upper 32 bits, y in the lower 32 bits) and [reversed] says whether the delta's sign is to be
 * flipped by the receiver.
 */
class TimedValue(val offset: Long, val reversed: Boolean)
