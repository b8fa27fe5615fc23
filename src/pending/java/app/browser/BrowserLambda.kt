/*
 * One function object stands for many callbacks of a file browser fragment, chosen by caseId, and
 * each case casts its argument to the type that callback receives. Case 0 renders view states: on
 * success it builds and installs a sorted adapter, otherwise it shows loading or error content,
 * and in every state it refreshes the options menu. Cases 1, 5 and 9 fill a LoadingSwitcher with a
 * message and buttons, whose callbacks are new instances for cases 2, 3 and 6. Case 4 forwards a
 * tapped entry, case 7 creates a folder, case 8 changes the sort, and any other id changes the
 * highlight of selected rows.
 */
package app.browser

import androidx.lifecycle.viewModelScope
import app.adapter.FileAdapterFactory
import app.classmap.CommonUtils
import app.common.ResourceStrings
import config.InitAction
import app.dialog.SidePanelActivity
import app.intent.AppUtils
import app.listitem.ListItemParams
import app.model.FileEntry
import app.network2.ConnectivityMonitor
import app.account3.setLoading
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui.handlers.PurchaseDialogHandler
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gui.screens.getString.GetStringResult
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrowserLambda(
    private val owner: FileBrowserFragment,
    private val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Return values differ by case. The screen-filling cases return Unit, cases 2, 3 and 6 return
     * false, case 8 and the default return true, and case 4 returns whatever actModel.accept
     * returns.
     */
    override fun invoke(p: Any?): Any? = when (caseId) {
        0 -> {
val me = owner; val res = p as ViewState
                    when (res) {
                        is ViewState.Success -> {
                            val ai = res.data
                            val base = ai.data
                            // A blank search keeps the loaded entry. Otherwise the search text is
                            // parsed as an entry; when it equals the loaded one, that copy takes
                            // the loaded children, an empty parent id and no parents.
                            // (The text is the fragment's custom storage root, its one entry kept as JSON.)
                            val effective: FileEntry = if (me.customStorageRoot.isBlank() || FileEntry.fromJson(me.customStorageRoot) != base) {
                                base
                            } else {
                                FileEntry.fromJson(me.customStorageRoot)!!.also { filtered ->
                                    filtered.children = base.children
                                    filtered.parentId = ""
                                    filtered.history.clear()
                                }
                            }
                            
                            // The result, cast to Long, is the sort passed to the adapter, and 100
                            // is given as the first argument. Case 8 passes values to Y0 under the
                            // same sortKey and "_invert" keys.
                            val savedSort = y8_2.prim.M0(100L, me.sortKey) as Long
                            val invertSort = y8_2.prim.M0(false, "${me.sortKey}_invert") as Boolean
                            // The adapter's item callback is a case 4 instance, so each tapped
                            // entry goes to actModel. The menu callback is set before setupAdapter
                            // installs the adapter.
                            val sortedAdapter = FileAdapterFactory.create(
                                me.act, effective, BrowserLambda(owner = me, caseId = 4), savedSort, invertSort
                            )
                            sortedAdapter.menuCallback = me.createAdapterBuilder()
                            
                            me.setupAdapter(sortedAdapter)
                            // Scroll position is restored only after the new adapter is installed,
                            // and only when the state carries one.
                            ai.scrollState?.let {
                                it.restoreScrollState(me.rv)
                            }
                        }
                        is ViewState.Loading -> {
                            // When rows are already shown, the list stays visible, dimmed, with a
                            // shimmer (actionId 4). An empty list gets the undimmed actionId 5
                            // content instead.
                            if (me.rv.adapter != null && me.rv.childCount > 0) {
                                val btnContent = InitAction(actionId = 4)
                                me.switchLoadingState(btnContent, dim = true)
                                me.viewContent.showShimmer(true)
                            } else {
                                val btnContent = InitAction(actionId = 5)
                                me.switchLoadingState(btnContent, dim = false)
                            }
                        }
                        is ViewState.Error -> {
                            val errResult = res.data
                            // Example: code 401 shows the case 9 login warning and code 1 shows
                            // the case 1 invalid-path warning. Any unlisted code shows actionId 3
                            // content when offline, or a PurchaseDialogHandler holding the error
                            // when online.
                            when (errResult.code) {
                                404 -> {
                                    me.browseTo2(null)
                                }
                                403 -> {
                                    me.factory.h().h()
                                    // The saved last entry is cleared with null before the entries
                                    // are reloaded.
                                    me.saveLastEntry(null)
                                    me.refreshEntries(isInit = false, null)
                                }
                                401 -> {
                                    me.switchLoadingState(BrowserLambda(owner = me, caseId = 9), dim = false)
                                }
                                1 -> {
                                    me.switchLoadingState(BrowserLambda(owner = me, caseId = 1), dim = false)
                                }
                                else -> {
                                    when {
                                        !ConnectivityMonitor.isOnline() -> {
                                            val btnContent1 = InitAction(actionId = 3)
                                            me.switchLoadingState(btnContent1, dim = false)
                                        }
                                        else -> {
                                            val btnContent2 = PurchaseDialogHandler(1, errResult)
                                            me.switchLoadingState(btnContent2, dim = false)
                                        }
                                    }
                                }
                            }
                        }
                        is ViewState.Warning -> {}
                    }
                    // This runs after every state, including Warning, so the options menu is
                    // rebuilt on each change.
                    me.act.invalidateOptionsMenu()
                    Unit
        }
1 -> {
val state1 = p as LoadingSwitcher
state1.showWarning(StyledText(R.string.previous_path_is_not_valid, emptyArray<StyledText>(), 0L, 252))
val btnGroup1 = state1.buttons
// The refresh button, shown in the secondary color, is a case 3 instance, which browses to null.
btnGroup1.setButton(-1, ResourceStrings.getString(R.string.refresh_list), BrowserLambda(caseId = 3, owner = owner))
btnGroup1.setButtonColorSecondary(-1)
Unit
        }
2 -> {
(p as Int)
// Button cases 2, 3 and 6 cast their argument to Int, which throws for any other type, and never
// use it.
owner.factory.h().h()
owner.factory.h().d(owner.requireActivity() as SidePanelActivity)
false
        }
3 -> {
(p as Int)
owner.browseTo2(null)
false
        }
4 -> {
owner.actModel.accept(p as FileEntry)
        }
5 -> {
val state = p as LoadingSwitcher
val btnGroup = state.buttons
// The id picks the label: 0 gives the local storage string, 1, 2 and 3 give fixed service names,
// and any other id gives an empty label. Example: id 0 shows the local storage string with the
// login-required title.
val flag = owner.factory.id
var name: String? = null
if (flag != 0) {
    if (flag != 1) {
        if (flag != 2) {
            if (flag == 3) {
                name = "OneDrive"
            }
        } else {
            name = "Google Drive"
        }
    } else {
        name = "Dropbox"
    }
} else {
    name = ResourceStrings.getString(R.string.storage_local)
}
val label = name ?: ""
val warnText = StyledText(label)
val title = StyledText(R.string.login_required, emptyArray<StyledText>(), 0L, 252)
LoadingSwitcher.`postContent$default`(
    state, R.drawable.ill_empty, warnText, title,
    "", null, 64
)
owner.factory.h().g(owner.act, btnGroup)
// The back button is a case 6 instance, which goes back through the activity.
btnGroup.setButton(-2, R.string.back, BrowserLambda(owner = owner, caseId = 6))
Unit
        }
6 -> {
(p as Int)
owner.act.handleBack()
false
        }
7 -> {
val me = owner; val itemParams = p as GetStringResult?
            if (itemParams != null) {
                if (itemParams.text.isEmpty()) {
                    if (LogCategory.DEFAULT.minPriority.value <= 5)
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "onAttach($itemParams), invalid text", null)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                    toast.text = ResourceStrings.getString(R.string.unknown_problem)
                    toast.show(0L)
                } else {
                    val currentEntry = me.getCurrentEntry()
                    if (currentEntry == null) {
                        if (LogCategory.DEFAULT.minPriority.value <= 5)
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "onAttach($itemParams), problem with obtain of current entry", null)
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        toast.text = ResourceStrings.getString(R.string.unknown_problem)
                        toast.show(0L)
                    } else {
                        val model = me.model
                        val factory = me.factory
                        val text = itemParams.text
                        // The state is set to loading on the calling thread before the coroutine
                        // starts. The model, factory and text are read first, so the IO work uses
                        // the values from this moment.
                        model.state.setLoading()
                        // create the new entry in the background
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.createFolder(factory, currentEntry, text)
                        }
                    }
                }
            }
Unit
        }
8 -> {
val item = p as ListItemParams
val id = item.itemId
// Item 200 passes its highlighted flag under the "_invert" key, and any other id is passed as the
// value for sortKey. The current entry is then browsed again, so case 0 builds an adapter with the
// new order.
if (id == 200L) {
    y8_2.prim.Y0(item.highlighted, owner.sortKey + "_invert")
} else {
    y8_2.prim.Y0(id, owner.sortKey)
}
owner.browseTo2(owner.getCurrentEntry())
true
        }
9 -> {
val state2 = p as LoadingSwitcher
state2.showWarning(StyledText(R.string.auth_problem_log_in, emptyArray<StyledText>(), 0L, 252))
val btnGroup2 = state2.buttons
btnGroup2.setButton(-1, ResourceStrings.getString(R.string.login_button_login), BrowserLambda(caseId = 2, owner = owner))
Unit
        }
else -> {
val item2 = p as ListItemParams
val me = owner
// Items 1, 2 and 3 clear, set or flip the highlight of each selected row and notify that row, then
// call startSelection with null. Other ids change nothing but still return true. Example: with
// rows 0 and 2 selected, item 3 flips both and notifies positions 0 and 2.
if (item2.itemId == 1L) {
    val adapter = me.getAdapter()
    val count = adapter.itemCount
    var i = 0
    while (i < count) {
        val param = me.getAdapter().getItem(i, false) as ListItemParams?
        if (param != null && param.selected) {
            param.highlighted = false
            me.getAdapter().notifyItemChanged(i)
        }
        i++
    }
    me.startSelection(null)
} else if (item2.itemId == 2L) {
    val adapter = me.getAdapter()
    val count = adapter.itemCount
    var i = 0
    while (i < count) {
        val param = me.getAdapter().getItem(i, false) as ListItemParams?
        if (param != null && param.selected) {
            param.highlighted = true
            me.getAdapter().notifyItemChanged(i)
        }
        i++
    }
    me.startSelection(null)
} else if (item2.itemId == 3L) {
    val adapter = me.getAdapter()
    val count = adapter.itemCount
    var i = 0
    while (i < count) {
        val param = me.getAdapter().getItem(i, false) as ListItemParams?
        if (param != null && param.selected) {
            val h = param.highlighted
            param.highlighted = !h
            me.getAdapter().notifyItemChanged(i)
        }
        i++
    }
    me.startSelection(null)
}
true
        }
    }
}
