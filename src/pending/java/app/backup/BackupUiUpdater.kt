/*
 * A no-argument UI action whose kind selects one of seven separate updates, each reading target
 * and argument as a different type and using flag as a switch. Kinds 0 and 1 fill a list of
 * BackupItemState from backup tasks. Kind 2 resets a state and notifies a listener, and kind 3 may
 * launch a coroutine. Kind 4 sets an online map or shows its progress dialog, kind 5 browses or
 * refreshes a file browser, and the last kind removes a map label view.
 */
package app.backup

import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.anim.AnimationType
import app.backup2.BackupTask
import app.browser.BrowserAction
import app.browser.FileBrowserFragment
import app.fragments.FragmentHelper
import app.map.popup.LabelViewRemover
import app.maps.TaskHandleHolder
import app.model.FileEntry
import app.onlinemap.OnlineMapSetter
import app.task4.TaskProgressDialog
import app.ui.content.ObservableState
import views.ViewUtils
import app.ui.r4_2
import app.ui.r7_2
import app.ui.s4_2
import app.ui.v4
import app.ui.x4_2
import com.dradenia.locus.maps.gui.labels.MapViewLabels
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class BackupUiUpdater(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int
) : () -> Unit {

    /**
     * Takes flag first and reorders it into the primary constructor.
     */
    constructor(flag: Boolean, target: Any?, argument: Any?, kind: Int) : this(target, argument, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = target as ObservableState<List<BackupItemState>>
                val tasks = argument as List<BackupTask>
                val items = ArrayList<BackupItemState>()
                // Each item gets the task's totalSize and the inverse of flag. A new list is
                // assigned, so the state receives a new value rather than a mutated one.
                for (task in tasks) {
                    items.add(BackupItemState(task.totalSize, !flag))
                }
                state.value = items
            }

            1 -> {
                val items = target as SnapshotStateList<BackupItemState>
                val tasks = argument as ArrayList<BackupTask>
                // Unlike kind 0, this list is cleared and refilled in place.
                items.clear()
                for (task in tasks) {
                    items.add(BackupItemState(task.totalSize, !flag))
                }
            }

            2 -> {
                val state = target as MutableState<Any?>
                val onChange = argument as (Boolean) -> Unit
                state.value = v4()
                // The listener gets the inverse of flag after the state has been replaced.
                onChange.invoke(!flag)
            }

            3 -> {
                val drawer = target as r4_2
                val scope = argument as CoroutineScope
                // Because && stops early, drawer.a is not called at all when flag is false.
                if (flag && drawer.a.invoke(s4_2.Closed) as Boolean) {
                    scope.launch(block = r7_2(drawer, null, 0))
                }
            }

            4 -> {
                val mapTask = target as TaskHandleHolder
                val fragmentManager = argument as FragmentActivity
                // When flag is true the setter runs straight away; when it is false, a
                // TaskProgressDialog is shown for the same task instead.
                if (flag) {
                    OnlineMapSetter(mapTask, null).execute()
                } else {
                    val dialog = TaskProgressDialog()
                    dialog.setTaskInfo(mapTask)
                    FragmentHelper.showDialog(dialog, fragmentManager.supportFragmentManager, "DIALOG_TAG_SET_ONLINE_MAP")
                }
            }

            5 -> {
                val fragment = target as FileBrowserFragment
                val entry = argument as FileEntry?
                if (flag) {
                    val current = fragment.currentEntry
                    // A null current or target entry, or a different id, causes browseTo; the same
                    // id leaves the browser where it is.
                    if (current == null || entry == null || current.id != entry.id) {
                        fragment.browseTo(entry)
                    }
                } else {
                    fragment.refreshEntries(BrowserAction(fragment, 5), false)
                }
                // The options menu is invalidated after either the browse or the refresh.
                fragment.requireActivity().invalidateOptionsMenu()
            }

            else -> {
                val labels = target as MapViewLabels
                val view = argument as View?
                if (view == null) {
                    // A null view hides the whole label container instead of removing anything.
                    ViewUtils.setVisible(labels, false)
                } else {
                    if (flag) {
                        // fade the label out before it is removed
                        val remover = LabelViewRemover(labels, view)
                        ViewUtils.runDelayed(0L, x4_2(8, view, AnimationType.ALPHA, remover))
                    } else {
                        labels.removeView(view)
                    }
                    // A redraw is requested after either way of removing the view.
                    labels.mapView.getMapContent().requestRedraw()
                }
            }
        }
    }
}
