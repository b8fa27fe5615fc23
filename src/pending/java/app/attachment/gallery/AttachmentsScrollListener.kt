/*
 * When an insertion adds exactly one item, scrolls the gallery to its last position; after any
 * insertion, refreshes the scroll buttons.
 */
package app.attachment.gallery

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver as AdapterObserver
import com.dradenia.locus.gui.custom.attachments.PanelAttachments

class AttachmentsScrollListener(@JvmField val panel: PanelAttachments) : AdapterObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (itemCount == 1) {
            panel.recyclerView.smoothScrollToPosition(panel.recyclerViewAdapter.getItemCount() - 1)
        }
        panel.updateScrollButtons()
    }
}
