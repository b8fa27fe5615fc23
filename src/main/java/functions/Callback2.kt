package functions

/** A function of two arguments (composable content, effect blocks), as the merged lambdas implement and pass it. */
typealias Callback2 = (Any?, Any?) -> Any?
