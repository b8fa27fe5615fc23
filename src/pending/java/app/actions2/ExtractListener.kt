package app.actions2

import app.archive.ListingListener
import app.common.ResourceStrings
import app.file.LocusFile
import com.dradenia.gis.t4gis.R

/**
 * Follows the unpacking of a downloaded archive: the unpack progress (0-100) goes to [listener]
 * as the "working" message, and the unpacked files of a successful unpack are added to [files].
 */
class ExtractListener(private val listener: ActionListener?, private val files: ArrayList<LocusFile>) : ListingListener {

    override fun selectItem(position: Int) {
        listener?.onMessage(position, ResourceStrings.getString(R.string.working))
    }

    override fun updateItems(items: List<*>, reload: Boolean) {
        // Only a finished unpack hands its files on; a failed one leaves the list as it was.
        if (reload) {
            items.filterIsInstanceTo(files)
        }
    }

    override fun showMessage(locusFile: LocusFile, message: String) {
    }
}
