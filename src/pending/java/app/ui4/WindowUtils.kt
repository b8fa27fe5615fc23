package app.ui4

/** The name under which StoreItemDetailFragment imports ViewUtils2. */
typealias WindowUtils = app.ui4.ViewUtils2
