package common

/**
 * Resource values of the application ([app.common.ResourceStrings]): strings, booleans etc. by id.
 */
typealias ResUtils = app.common.ResourceStrings
