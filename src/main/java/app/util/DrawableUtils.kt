package app.util

/** The name under which NoGoSettingsFragment imports ImageUtils. */
typealias DrawableUtils = app.images.ImageUtils
