/*
 * Lists every online map with its highlighted state mirroring the provider's visibility. The
 * static helpers switch the visibility of one item or of all items: each change goes straight to
 * its OnlineMapProvider and sets MapManagerActivity.refreshOnResume. Closing the dialog also calls
 * onAction when the host is a MapManagerActivity.
 */
package app.map.screen

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.altitude.ui.LambdaDispatcher
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.license.ui.MultiContentLambda
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.ui4.AnalyticsParams

import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import androidx.compose.runtime.internal.composableLambdaInstance

class OnlineMapsVisibilityFragment : BaseDialogFragment() {

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Online maps visibility", "OnlineMapsVisibilityFragment", null, null)
    }

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // fill data
        val list = OnlineManager.getMapList(false).also {
            // Items tagged with an OnlineMapProvider are marked selected and highlighted only
            // while their provider is visible. Other items, such as headers, are left as returned.
            it.forEach {
                (it.tag as? OnlineMapProvider)?.also { provider ->
                    it.selected = true
                    it.highlighted = provider.isVisible()
                }
            }
        }

        // create view
        val dialogView = RecyclerViewBuilder(requireActivity(), LambdaDispatcher(10, list, this))
                .createRecyclerViewWithShadow()
        val contentView = dialogView.first as View
        val recyclerView = dialogView.second

        // create dialog
        val dialogBuilder = DialogBuilder(requireActivity(), true)
        dialogBuilder.contentComposable = composableLambdaInstance(1530840857, true, MultiContentLambda(list, this, recyclerView, 4))
        dialogBuilder.setCustomView(contentView)

        return dialogBuilder.build(dialogBuilder.size)
    }

    /**
     * A MapManagerActivity host is told to update through onAction. Any other host gets no call
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()

        // force refresh
        (activity as? MapManagerActivity)?.onAction()
    }

    companion object {

        /**
         * Every non-header item must carry an OnlineMapProvider tag, because setItemVisible casts
         * it with !! and throws otherwise.
         */
        @JvmStatic
        fun setAllSelected(itemsList: ArrayList<ListItemParams>, listRecyclerView: RecyclerView, selected: Boolean) {
            // Only items whose highlighted state differs from the target are changed and notified,
            // so a list that already matches causes no provider update or redraw. Example:
            // selecting all when 2 of 5 maps are visible updates and notifies the other 3.
            itemsList.forEachIndexed { index, it ->
                // header items are skipped
                if (it.itemId != -9223372036854775807L) {
                    if (selected && !it.highlighted) {
                        it.highlighted = true
                        setItemVisible(it, true)
                        listRecyclerView.adapter?.notifyItemChanged(index)

                    } else if (!selected && it.highlighted) {
                        it.highlighted = false
                        setItemVisible(it, false)
                        listRecyclerView.adapter?.notifyItemChanged(index)
                    }
                }
            }
        }

        /**
         * Set selected item visible or not.
         */
        @JvmStatic
        fun setItemVisible(item: ListItemParams, visible: Boolean) {
            // header items are skipped
            if (item.itemId == -9223372036854775807L) {
                // The header marker id is checked here as well, so direct callers can pass header
                // items safely.
                return
            }

            // get provider of this item
            val mapProvider = item.tag!! as OnlineMapProvider

            // mark certain map as visible
            mapProvider.setVisible(visible)

            // make sure we refresh activity
            MapManagerActivity.refreshOnResume = true
        }
    }
}
