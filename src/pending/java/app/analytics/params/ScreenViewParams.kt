package app.analytics.params

/**
 * The name under which the settings page (app.dispatch.MapTaskCoroutine kind 6) builds the
 * parameters of its "screen_view" event, ScreenViewParams(event, 26): app.dashboard3.ActionHandler,
 * whose kind 26 writes an AnalyticsParams target into the event's Bundle (screen name and class,
 * start mode and arguments when set, orientation, online state, install time).
 */
typealias ScreenViewParams = app.dashboard3.ActionHandler
