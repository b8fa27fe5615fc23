package app.lists

object ListErrors {

    /** Thrown when the last element of an empty list is asked for. */
    @JvmStatic
    fun throwEmpty(): Nothing {
        throw NoSuchElementException("List is empty.")
    }
}
