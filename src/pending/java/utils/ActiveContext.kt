package utils

/** The app's context and its current activity, under the name ActionClickListener reads them by ([app.common.AppContext]). */
typealias ActiveContext = app.common.AppContext
