package app.text

/** The name under which GetMyLocationFragment imports LabelSpec. */
typealias LabelSpec = app.ui7.LabelSpec
