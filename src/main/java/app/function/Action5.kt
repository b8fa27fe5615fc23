package app.function

/**
 * A function of five arguments: the references to the logger's logD, logE and logW take the
 * logger itself, the throwable, the tag, the message and the format arguments.
 */
typealias Action5 = (Any?, Any?, Any?, Any?, Any?) -> Any?
