package app.common

/**
 * A piece of work that MapTaskCoroutine (kind 15) runs inside its coroutine.
 */
fun interface Continuation2 {

    /** Does the work; the coroutine finishes with Unit once it returns. */
    fun run()
}
