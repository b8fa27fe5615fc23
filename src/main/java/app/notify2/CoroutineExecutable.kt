package app.notify2

/** A piece of work that runs in a coroutine. */
fun interface CoroutineExecutable {
    suspend fun run()
}
