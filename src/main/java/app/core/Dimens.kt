package app.core

/** The name under which DispatchingLambda imports Dimens. */
typealias Dimens = app.theme.Dimens
