package dispatch

/** Argument checks that stop the caller with a message made of the given parts. */
object ActionDispatcher {

    /** Throws IllegalArgumentException whose message is the parts joined as they are. */
    @JvmStatic
    fun throwInvalidArgumentDetails(vararg parts: Any?): Nothing =
        throw IllegalArgumentException(parts.joinToString(""))
}
