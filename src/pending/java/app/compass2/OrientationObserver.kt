package app.compass2

/**
 * The name under which ActionDispatcher's kind 1 casts the listener that it removes from the
 * OrientationManager: [OrientationListener], the type OrientationManager.removeListener takes
 * (and addListener registers, as kind 2 does with PressureSensorTask's listener).
 */
typealias OrientationObserver = OrientationListener
