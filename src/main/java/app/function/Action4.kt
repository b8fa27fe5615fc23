package app.function

/** [app.functions.Action4] (a function of four arguments) under the package LogIFunction imports it from. */
typealias Action4 = app.functions.Action4
