package app.compose.lazy

/** A callback without arguments, as lambdas handed to composables (clicks, dismissal) are typed. */
typealias ComposableFunction0 = () -> Unit

/**
 * A function of three arguments: a composable lambda with one parameter takes the composer and the
 * change flags after it.
 */
typealias ComposableFunction3<P1, P2, P3, R> = (P1, P2, P3) -> R
