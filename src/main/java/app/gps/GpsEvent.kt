package app.gps

/**
 * Posted on the event bus once the Bluetooth permission was granted, so that screens searching
 * for devices check the adapter again.
 */
class GpsEvent
