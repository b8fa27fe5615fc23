/*
 * Handles the merge-root page's UI callbacks. Each instance is fixed to one action index, and
 * invoke picks the branch for it. Indices 0 and 2 take a BackupOperationState and forward it to
 * the fragment for rendering or handling, then return Unit. Every other index takes an Int, which
 * is only cast. Index 3 opens the system directory picker for the model's merge root path, index 5
 * opens it at the primary storage root, and index 7 resets the model's result state. Indices 1, 4,
 * 6 and any other value go back.
 */
package app.filemanager2

import android.os.storage.StorageManager
import android.provider.DocumentsContract
import app.state.BackupOperationState
import java.io.File
import java.util.regex.Pattern
import app.log.ResultInfo
import resultsupport.ResultActions
import state.StateUtils
import paths.RootInfo

/**
 * Actions of the merge root page, selected by the action index.
 */
class PageActionCallback(
    @JvmField val fragment: PageMergeRootFromFragment,
    @JvmField val action: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (action) {
            0 -> {
                fragment.renderLoadState(value as BackupOperationState)
                return Unit
            }

            1 -> {
                // The cast only checks the argument's type; a value that is not an Int throws
                // ClassCastException.
                value as Int
                fragment.act.onBackPressed()
            }

            2 -> {
                val state = value as BackupOperationState
                fragment.handleState(fragment.loadingSwitcher, state, false)
                return Unit
            }

            // get access
            3 -> {
                value as Int
                val model = fragment.model
                val activity = fragment.act
                val path = model.mergeRootPath
                val factory = ResultInfo.Companion
                // There are three outcomes. With no path, the picker opens on primary storage with
                // no starting folder. With a path on primary storage, it opens at that folder.
                // With a path on a secondary volume, it opens on a matching volume. Anything else
                // yields a ResultInfo built from fixed codes.
                val result = if (path.isNullOrEmpty()) {
                    // no path, let user select directory on the primary storage
                    val storageManager = activity.getSystemService("storage") as StorageManager
                    val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                    // Every picker launch in this class uses request code 21250, so the activity
                    // receives all of their results under that one code.
                    activity.startActivityForResult(intent, 21250)
                    factory.success()
                } else {
                    val storageFile = RootInfo(File(path))
                    if (storageFile.isOnPrimary()) {
                        val relativePath = storageFile.getRelativePath()
                        val storageManager = activity.getSystemService("storage") as StorageManager
                        val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                        // INITIAL_URI asks the document UI to start in that folder. For a relative
                        // path Documents/Data, the document ID becomes primary:Documents/Data
                        // under the external storage provider authority.
                        intent.putExtra(
                            "android.provider.extra.INITIAL_URI",
                            DocumentsContract.buildDocumentUri(
                                "com.android.externalstorage.documents",
                                "primary:$relativePath"
                            )
                        )
                        activity.startActivityForResult(intent, 21250)
                        factory.success()
                    } else {
                        var volumeResult: ResultInfo? = null
                        if (storageFile.isOnSecondary()) {
                            val relativePath = storageFile.getRelativePath()
                            val storageManager = activity.getSystemService("storage") as StorageManager
                            // first volume with a "XXXX-XXXX" uuid
                            val volume = storageManager.storageVolumes.firstOrNull {
                                // The first volume whose uuid contains two groups of four letters
                                // or digits joined by a hyphen is chosen, for example 1A2B-3C4D. A
                                // null uuid is matched as an empty string and never qualifies. The
                                // pattern is compiled anew for each volume tested.
                                Pattern.compile("([a-zA-Z0-9]{4}-[a-zA-Z0-9]{4})")
                                    .matcher(it.uuid ?: "")
                                    .find()
                            }
                            // When no volume matches, volumeResult stays null and the fallback
                            // ResultInfo below is used instead.
                            if (volume != null) {
                                val intent = volume.createOpenDocumentTreeIntent()
                                intent.putExtra(
                                    "android.provider.extra.INITIAL_URI",
                                    DocumentsContract.buildDocumentUri(
                                        "com.android.externalstorage.documents",
                                        "${volume.uuid}:$relativePath"
                                    )
                                )
                                activity.startActivityForResult(intent, 21250)
                                volumeResult = factory.success()
                            }
                        }
                        // This fallback is also reached when the path lies on neither primary nor
                        // secondary storage.
                        volumeResult ?: ResultInfo(12525, 2, ResultActions(28), null)
                    }
                }
                // Only a non-success result is posted to the model's resultState. A launched
                // picker reports back later through the activity result.
                if (!result.isSuccess) {
                    StateUtils.post(model.resultState, result)
                }
                return true
            }

            4 -> {
                value as Int
                fragment.act.onBackPressed()
            }

            5 -> {
                value as Int
                val activity = fragment.act
                val storageManager = activity.getSystemService("storage") as StorageManager
                // Unlike index 3, this ignores the model's path and always starts at the root of
                // primary storage, using the document ID primary: with an empty relative part.
                val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                intent.putExtra(
                    "android.provider.extra.INITIAL_URI",
                    DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents",
                        "primary:"
                    )
                )
                activity.startActivityForResult(intent, 21250)
            }

            6 -> {
                value as Int
                fragment.act.onBackPressed()
            }

            7 -> {
                value as Int
                // This resets the same resultState that index 3 posts non-success results into.
                fragment.model.resultState.reset()
            }

            // back page
            else -> {
                value as Int
                fragment.act.onBackPressed()
            }
        }

        // Every index except 0 and 2 returns true.
        return true
    }
}
