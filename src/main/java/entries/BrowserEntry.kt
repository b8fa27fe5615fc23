package entries

/**
 * An entry shown in a browser list: a folder (which can be browsed into) or a leaf item.
 * Written from its callers in app.util7.Dispatcher.
 */
interface BrowserEntry {

    /** True when the entry is a folder, i.e. selecting it browses into it. */
    val isFolder: Boolean

    /** The chain of parent entries, from the top down to the direct parent; empty at the top. */
    fun getParents(): ArrayList<BrowserEntry>
}
