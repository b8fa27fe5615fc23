package app.filemanager2

import android.os.storage.StorageManager
import android.provider.DocumentsContract
import app.state.BackupOperationState

/**
 * Handlers of the page that moves the root directory: action 0 (continue) lets the user pick the
 * new directory on the primary storage (the answer comes back with request code 21251), action 1
 * (cancel) goes back, action 2 shows each state of the move operation.
 */
class MoveRootToCallbacks(
    @JvmField val fragment: PageMoveRootToFragment,
    @JvmField val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val activity = fragment.act
                val storageManager = activity.getSystemService("storage") as StorageManager
                val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                intent.putExtra(
                    "android.provider.extra.INITIAL_URI",
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:")
                )
                activity.startActivityForResult(intent, 21251)
            }

            1 -> fragment.act.onBackPressed()

            else -> fragment.handleState(fragment.loadingSwitcher, value as BackupOperationState, true)
        }
    }
}
