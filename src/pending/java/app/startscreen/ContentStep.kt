package app.startscreen

import app.ui4.AnalyticsParams

/**
 * Start page with standard content, shown with the system bars.
 */
abstract class ContentStep(name: String, params: AnalyticsParams) : StartPage(name, params)
