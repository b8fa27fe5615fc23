package app.logging

/**
 * Event handed to the block of a reported error; the block casts it to [EventParams] to attach
 * its values.
 */
interface LogEvent
