package runtime

/**
 * Holds something that must be given back when it is no longer used.
 */
interface Releasable {

    fun release()
}
