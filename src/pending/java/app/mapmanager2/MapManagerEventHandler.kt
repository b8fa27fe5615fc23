/*
 * Reacts to values pushed to the map manager activity, chosen by kind. Kind 0 casts the value to
 * BackupOperationState: running shows its message as loading text, success shows the initial
 * fragment, dialog shows its info and empty does nothing. Other kinds only show the initial
 * fragment.
 */
package app.mapmanager2

import app.backup.BackupOperationState
import app.backup.DialogState
import app.backup.LoadSuccess
import app.backup.RunningState
import app.backup.SearchEmpty
import com.dradenia.locus.features.mapManager.MapManagerActivity

class MapManagerEventHandler(private val activity: MapManagerActivity, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                when (val state = value as BackupOperationState) {
                    is RunningState -> {
                        activity.loadingSwitcher.showLoadingText((state.message as String?) ?: "", true)
                    }

                    is LoadSuccess -> {
                        activity.showInitialFragment()
                    }

                    is DialogState -> {
                        activity.loadingSwitcher.showInfo(state.info)
                    }

                    is SearchEmpty -> {}
                }
            }

            else -> {
                // Throws ClassCastException unless the value is an Int.
                value as Int
                activity.showInitialFragment()
            }
        }
    }
}
