package app.adapter

import app.browser.FileItemComparator
import app.browser.FileListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import app.model.FileEntry
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity

/** Creates the list adapters of the file browser. */
object FileAdapterFactory {

    /**
     * Create an adapter with one row for each child of [parent] (none for a null parent or one
     * without children). Rows follow [FileItemComparator]: directories first, then files by
     * [sortKey] (101 size, 102 time, any other key path), reversed when [descending]. Each row
     * carries its entry as tag and has its position as id.
     *
     * @param onEntrySelected called with the entry of a clicked row
     */
    @JvmStatic
    fun create(
        activity: FileBrowserActivity,
        parent: FileEntry?,
        onEntrySelected: (FileEntry) -> Any?,
        sortKey: Long,
        descending: Boolean
    ): FileListAdapter {
        val entries = parent?.children.orEmpty().sortedWith(FileItemComparator(sortKey, descending))
        val items = ArrayList<ListItemParams>(entries.size)
        entries.forEachIndexed { index, entry ->
            items.add(ListItemParams(index.toLong()).apply {
                title = entry.getDisplayName()
                tag = entry
            })
        }
        val adapter = FileListAdapter(activity, parent, items)
        adapter.selectListener = OnItemSelectListener { _, item, _ ->
            (item.tag as? FileEntry)?.let { onEntrySelected(it) }
        }
        return adapter
    }
}
