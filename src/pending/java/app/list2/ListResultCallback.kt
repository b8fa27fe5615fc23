/*
 * Handles results for QuickMapSwitchFragment, and kind decides how each result is read. For kind 0
 * the result is a load state: while running, the loading view is shown. On success, a sectioned
 * list is built into the fragment's list and the saved scroll position is restored. Any other kind
 * takes a Boolean, and when it is true an EmptyMarker event is posted and the side panel drawer is
 * refreshed. Every call returns VoidValue.INSTANCE.
 */
package app.list2

import app.bridge.MultiAdapter
import app.dialog.SidePanelActivity
import org.greenrobot.eventbus.EventBus
import app.holder.EmptyMarker
import app.listitem.RecyclerViewBuilder
import app.request.VoidValue
import app.state.BackupOperationState as LoadState
import app.state.LoadSuccess
import app.state.RunningState

class ListResultCallback(val owner: QuickMapSwitchFragment, val kind: Int) : (Any?) -> Any {

    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                val state = result as LoadState
                // States other than running or success change nothing.
                if (state is RunningState) {
                    owner.loadingSwitcher.showLoading(false)
                } else if (state is LoadSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    val items = state.data as List<Any?>
                    // The list is built only while the fragment is attached, since requireContext
                    // throws otherwise.
                    if (owner.isAdded) {
                        val builder = RecyclerViewBuilder(owner.requireContext())
                        RecyclerViewBuilder.createSectionedAdapter(builder, items, 0, true, 0, 26)
                        builder.setListIconDivider()
                        builder.selectListener = MultiAdapter(owner, 12)
                        builder.configureRecyclerView(owner.list)
                        QuickMapSwitchFragment.savedState?.restoreScrollState(owner.list)

                        // Content is shown only after the adapter is set and the scroll position
                        // is restored.
                        owner.loadingSwitcher.setContentVisible(false)
                    }
                }
            }
            else -> {
                val removed = result as Boolean
                if (removed) {
                    EventBus.getDefault().post(EmptyMarker())
                    (owner.requireActivity() as SidePanelActivity).updateDrawerContent()
                }
            }
        }
        return VoidValue.INSTANCE
    }
}
