package functions

/** A callback of no arguments, as the merged lambdas hand click and back actions to the widgets. */
typealias Callback0 = () -> Unit
