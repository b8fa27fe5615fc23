package app.gps

/**
 * Posted on the event bus when the user turned Bluetooth on through the enable request (request
 * code 31500). As a [GpsEvent] it reaches the screens searching for devices, which check the
 * adapter again.
 */
class RequestResultEvent : GpsEvent()
