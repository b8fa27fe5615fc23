package app.validators

/**
 * The name under which ActionLambda checks the offset distance of ParallelLinesFragment
 * (ValidatorLambda(25)): app.project.DispatchFunction kind 25, which tells that the text is not a
 * number.
 */
typealias ValidatorLambda = app.project.DispatchFunction
