package items

/**
 * An item that carries a key; lists of them are filtered by comparing the key with a wanted
 * value (see wms.HtmlRowAppender, mode 1).
 */
interface KeyedItem {

    /** Key of the item. */
    val key: Any?
}
