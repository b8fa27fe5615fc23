package app.kml2

/** The name under which CrsChooserView, DrawCanvasActivity, ItemFileDetailsActivity import ViewUtils. */
typealias ViewUtils = app.ui4.ViewUtils
