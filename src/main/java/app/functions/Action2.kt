package app.functions

/** A function of two arguments (an effect block, an event handler), as ItemRowContent's rows hand it on. */
typealias Action2 = (Any?, Any?) -> Any?
