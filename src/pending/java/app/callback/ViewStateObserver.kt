/*
 * Handles several kinds of updates for a search dialog through one function object, with the
 * caseId fixed at construction choosing which branch every invoke call runs. Case 0 updates the
 * tag chip selection, case 1 forwards a state to the fragment, and case 2 reacts to loading
 * states. Any other id treats the argument as a list builder and sets up the fragment's list. Each
 * branch casts p1 to the type it expects, so an instance must only receive values matching its
 * caseId, or the cast throws.
 */
package app.callback

import android.os.Bundle
import attributepanel.MultiTypeListAdapter
import app.dialog.SidePanelActivity
import app.listitem.RecyclerViewBuilder
import app.mapdetail.WsMapDetailFragment
import app.search.ItemSelectListener
import search2.ServiceTag
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.util.putParcelableBundle
import app.util.setChipsSelected
import app.util.setGroupVisible
import app.util.showDialog
import com.dradenia.locus.maps.services.ProviderSimple

/**
 * Callbacks of the search dialog, selected by [caseId].
 */
class ViewStateObserver(
    private val fragment: WslSearchDialog,
    private val caseId: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // The cast is nullable, so null is accepted and turns into an empty selection
                // array instead of a one-chip array.
                val filterPref = p1 as ServiceTag?
                fragment.chgTags.setChipsSelected(
                    selectedChips = if (filterPref != null) arrayOf(filterPref) else arrayOf(),
                    animated = true
                )
            }
            1 -> {
                val s = p1 as BackupOperationState
                // The state is passed on unchanged; all handling happens in onContentChanged.
                fragment.onContentChanged(s)
            }
            2 -> {
                // handle UI content
                val s = p1 as BackupOperationState
                fragment.groupSearchViews.setGroupVisible(null)

                // handle output
                when (s) {
                    is SearchEmpty -> {
                        // nothing to handle
                    }
                    is LoadSuccess -> {
                        // show detail of the loaded service
                        val activity = fragment.activity!! as SidePanelActivity
                        // The loaded data must be a ProviderSimple for the detail screen; any
                        // other type throws here.
                        val result = s.data as ProviderSimple
                        activity.showDialog(
                            f = WsMapDetailFragment().apply {
                                arguments = Bundle().apply {
                                    // The provider travels to the detail fragment in its arguments
                                    // under the "service" key.
                                    putParcelableBundle("service", result)
                                }
                            },
                            tag = "DIALOG_TAG_WS_MAP_DETAIL"
                        )
                        // Runs after the detail dialog is requested, so the loading content is
                        // hidden once the detail takes over.
                        fragment.loadingSwitcher.setContentVisible(false)
                    }
                    is DialogState -> {
                        // error during loading
                        fragment.loadingSwitcher.showInfo(s.info)
                        // Closing goes through runDelayed rather than happening at once, after the
                        // error info is shown.
                        fragment.loadingSwitcher.runDelayed { fragment.dismissDialog() }
                    }
                    is RunningState -> {
                        // Only RunningState switches to the loading view; SearchEmpty leaves the
                        // current UI as it is.
                        fragment.loadingSwitcher.showLoading(true)
                    }
                }
            }
            else -> (p1 as RecyclerViewBuilder).apply {
                // create & assign main adapter
                adapter = MultiTypeListAdapter(
                    fragment.requireContext(),
                    fragment.items,
                    1
                )

                // list style
                setListIconDivider()
                applyCardsStyle()
                isTouchInterceptEnabled = true
                // Item selection and menu clicks are both routed back to the same fragment.
                selectListener = ItemSelectListener(fragment)
                menuCallback = { item -> fragment.onItemMenuClick(item) }
            }
        }
    }
}
