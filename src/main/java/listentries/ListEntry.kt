package listentries

/**
 * One entry of a keyed list: [content] is what the list shows for it, [id] keeps the entry
 * apart from the others (entries that share an id, such as section headers, are told apart by
 * position).
 */
class ListEntry(val id: Long, val content: Any?) {

    /** An entry without an id of its own (told apart by position, like section headers). */
    constructor(content: Any?) : this(NO_ID, content)

    companion object {
        /** Id of entries that have none of their own. */
        const val NO_ID = -9223372036854775807L
    }
}
