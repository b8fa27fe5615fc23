package cancellation

/**
 * Work that can be called off; cancelling more than once does nothing more.
 */
interface Cancellable {

    fun cancel()
}
