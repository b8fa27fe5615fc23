package app.functions

/** A callback of one argument (an item opened), as ItemRowContent's rows hand it on. */
typealias Action1 = (Any?) -> Any?
