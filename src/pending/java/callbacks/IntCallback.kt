package callbacks

/**
 * The name under which BackgroundTask (kind 23) configures its centring action with a zoom level:
 * IntCallback(level, 3) is app.map.control.ActionDispatcher, whose case 3 takes the level and the
 * LocationAction and sets the target zoom of that level, a medium animation and no centring.
 */
typealias IntCallback = app.map.control.ActionDispatcher
