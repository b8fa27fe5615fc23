package app.time

/** The name under which FeatureUtils imports CoordUtils. */
typealias CoordTimeUtils = app.coordinate.CoordUtils
