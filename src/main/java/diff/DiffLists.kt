package diff

/**
 * The two lists of one diff run and the adapter that asked for it: positions of the diff callbacks
 * in Dispatcher (checkItemPair, areItemsTheSame, areContentsTheSame) index [oldItems] for the first
 * position and [newItems] for the second.
 */
class DiffLists(
    @JvmField var oldItems: List<*>?,
    @JvmField var newItems: List<*>?,
    @JvmField var adapter: Any?,
)
