package app.helpers

/**
 * The name under which the settings page (app.dispatch.MapTaskCoroutine kind 6) builds the values
 * of its "screen_view" event, ScreenViewEvent(8, "Settings page", "SettingsContentCategory", page,
 * null): app.ui4.AnalyticsParams, whose five-argument form takes the defaults mask first (8 leaves the
 * arguments at null) and then the screen name, screen class, start mode and arguments.
 */
typealias ScreenViewEvent = app.ui4.AnalyticsParams
