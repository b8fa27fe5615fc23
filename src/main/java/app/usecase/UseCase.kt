package app.usecase

/**
 * Base of a use case: one piece of app logic that takes [P] and gives [R], run from a coroutine.
 * [kind] is the number the subclass passes to tell its variants apart.
 */
abstract class UseCase<in P, out R>(val kind: Int) {

    /** Runs the use case with the given parameters. */
    abstract suspend fun execute(params: P): R
}
