package app.gps

/**
 * Posted on the event bus once the Bluetooth permission was granted, so that screens searching
 * for devices check the adapter again. Open for [RequestResultEvent], which the event bus also
 * delivers to GpsEvent subscribers.
 */
open class GpsEvent
