package mapevents

/**
 * Posted when the current value range is cleared.
 */
class RangeClearedEvent
