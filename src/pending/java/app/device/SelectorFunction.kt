/*
 * Maps a value by kind: kind 0 turns a Number into a Long and returns Unit, and the other kinds
 * read from a CachePolicy.
 */
package app.device

internal class SelectorFunction(val kind: Int) : (Any?) -> Any? {
    companion object {
        val DISCARD_LONG = SelectorFunction(0)
        val SELECT_FIRST = SelectorFunction(1)
        val SELECT_SECOND = SelectorFunction(2)
    }

    /**
     * Any kind other than 0 or 1 takes the last branch, and a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (value as Number).toLong()
                return Unit
            }
            1 -> return (value as CachePolicy).first
            else -> return (value as CachePolicy).second.current()
        }
    }
}
