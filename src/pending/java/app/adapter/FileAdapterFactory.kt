package app.adapter

import app.browser.FileListAdapter
import app.model.FileEntry
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity

/** Creates the list adapters of the file browser. */
object FileAdapterFactory {

    /**
     * Create an empty adapter for the entries of [parent] (null for the root).
     *
     * @param onCreated called with the new adapter before it is returned
     * @param capacity expected number of entries, used to size the item list
     * @param checked initial check state of the file items
     */
    @JvmStatic
    fun create(
        activity: FileBrowserActivity,
        parent: FileEntry?,
        onCreated: (FileListAdapter) -> Unit,
        capacity: Long,
        checked: Boolean
    ): FileListAdapter {
        val adapter = FileListAdapter(activity, parent, ArrayList<Any>(capacity.toInt()))
        if (checked) {
            FileListAdapter.setItemsChecked(adapter, true)
        }
        onCreated(adapter)
        return adapter
    }
}
