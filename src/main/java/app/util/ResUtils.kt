package app.util

/** The name under which AddEditAttributeFragment imports ResourceStrings. */
typealias ResUtils = app.common.ResourceStrings
