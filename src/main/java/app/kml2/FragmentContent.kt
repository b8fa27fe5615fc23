package app.kml2

/** The name under which ItemFileDetailsActivity, SketchBackgroundSelectionFragment import AnalyticsParams. */
typealias FragmentContent = app.ui4.AnalyticsParams
