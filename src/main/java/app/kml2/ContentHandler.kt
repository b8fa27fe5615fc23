package app.kml2

import app.ui4.AnalyticsParams

/** The screen description a fragment gives for analytics (its getContent), as [AnalyticsParams]. */
typealias ContentHandler = AnalyticsParams
