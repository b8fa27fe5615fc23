package listentries

/**
 * One entry of a keyed list: [content] is what the list shows for it, [id] keeps the entry
 * apart from the others (entries that share an id, such as section headers, are told apart by
 * position).
 */
class ListEntry(val id: Long, val content: Any?)
