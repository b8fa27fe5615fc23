package functions

/** A function of two arguments, as the merged two-argument lambdas implement it. */
typealias BinaryFunction = (Any?, Any?) -> Any?
