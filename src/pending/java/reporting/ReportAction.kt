package reporting

/**
 * The name under which the layer details pager (MultiRoleDelegate.onPageChanged) builds the
 * parameters of its "screen_view" event from the activity's screen info, ReportAction(screen, 26):
 * app.dashboard3.ActionHandler, whose kind 26 writes that AnalyticsParams into the event's Bundle, as
 * the settings page's ScreenViewParams(event, 26) is.
 */
typealias ReportAction = app.dashboard3.ActionHandler
