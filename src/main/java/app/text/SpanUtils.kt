package app.text

/** The name under which WmsCapaLayer imports ColorUtils. */
typealias SpanUtils = app.colors.ColorUtils
