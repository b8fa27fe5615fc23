package app.common

/** The application context holder, under the name some callers use. */
typealias App = AppContext
