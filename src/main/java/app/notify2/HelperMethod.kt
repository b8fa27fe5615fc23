package app.notify2

/** A piece of work on one [item] that runs in a coroutine. */
fun interface HelperMethod<T> {
    suspend fun run(item: T)
}
