package mapevents

/**
 * Posted when the current value range changes; subscribers read the range from the shared state.
 */
class RangeChangedEvent
