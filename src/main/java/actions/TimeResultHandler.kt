package actions

/**
 * Receives a picked time: the hour and the minute, each null when the result did not hold it.
 */
typealias TimeResultHandler = (hour: Int?, minute: Int?) -> Unit
