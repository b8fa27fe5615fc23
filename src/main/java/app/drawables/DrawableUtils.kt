package app.drawables

/** The name under which AppHelpers imports ImageUtils. */
typealias DrawableUtils = app.images.ImageUtils
