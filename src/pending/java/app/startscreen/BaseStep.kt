package app.startscreen

import app.ui4.AnalyticsParams

/**
 * Start page that sets its own display mode and system bars.
 */
abstract class BaseStep(name: String, params: AnalyticsParams) : StartPage(name, params)
