package fragment

/** The screen view parameters under the name that fragment screens give them. */
typealias AmFragmentContentReq = app.ui4.AnalyticsParams
