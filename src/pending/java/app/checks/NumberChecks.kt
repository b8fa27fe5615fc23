package app.checks

/** The name under which DispatchLambda imports AppHelper. */
typealias NumberChecks = app.util5.AppHelper
