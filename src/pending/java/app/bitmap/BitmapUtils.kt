package app.bitmap

/** The name under which the dashboard's TaskDispatcher imports the bitmap helpers. */
typealias BitmapUtils = app.colors.BitmapUtils
