package app.util

/** The name under which FeatureUtils imports AppHelper. */
typealias ValueChecks = app.util5.AppHelper
