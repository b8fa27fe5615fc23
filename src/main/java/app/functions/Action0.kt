package app.functions

/** A callback without arguments (a click, a dismissal), as ItemRowContent's rows hand it on. */
typealias Action0 = () -> Unit
