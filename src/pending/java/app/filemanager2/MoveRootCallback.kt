package app.filemanager2

import android.content.Intent
import app.state.BackupOperationState

/**
 * Handlers of the page for moving the root directory: select a directory,
 * close the page or process a new state.
 */
class MoveRootViewCallback(
    val fragment: PageMoveRootToFragment,
    val type: Int,
) : (Any?) -> Any {

    /**
     * type 0 opens the system directory-tree picker, type 1 closes the page, and any other type
     * handles a BackupOperationState.
     */
    override fun invoke(value: Any?): Any {
        return when (type) {
            0 -> {
                // The argument must be an Int here, even though it is not used, or the cast
                // throws.
                value as Int
                fragment.act.startActivityForResult(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                    21251
                )
                true
            }

            1 -> {
                value as Int
                fragment.act.onBackPressed()
                true
            }

            else -> {
                val state = value as BackupOperationState
                fragment.handleState(fragment.loadingSwitcher, state, true)
                // Returns Unit for state handling and true for the two actions.
                Unit
            }
        }
    }
}
