/*
 * Handles a dialog button press for a chosen target directory, branching on kind. A kind of 0
 * hands the move to the picker's model as a MoveDirectoryTask and flags the main activity's screen
 * state as changed. Any other kind moves the directory through DirectoryManager and posts a
 * success message to the model's message state.
 */
package app.filemanager2

import app.common.ResourceStrings
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.directory.DirectoryManager
import app.file.LocusFile
import app.storage.MoveDirectoryTask
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.settings.values.PrefSetDirectory

class DirectoryMoveListener(
    private val picker: MoveCustomDirFragment,
    private val directory: PrefSetDirectory,
    private val target: LocusFile,
    private val kind: Int
) : ButtonAction {

    override fun onClick(
        dialog: SidePanelDialog,
        buttonId: Int
    ): Boolean {
        // Both branches ignore dialog and buttonId and return true, so the result never depends on
        // which button was pressed.
        when (kind) {
            0 -> {
                val f = picker
                val c = directory
                val d = target
                val model = f.model
                model.moveDirectory(
                    c,
                    MoveDirectoryTask(
                        dirOption = c,
                        destDir = d,
                        model = model,
                        5
                    )
                )
                // Only the task branch flags the screen state as changed; the other branch reports
                // through messageState instead.
                f.requireMainActivity().getScreenState().changed = true
                return true
            }

            else -> {
                val f = picker
                val c = directory
                val d = target
                val model = f.model

                // process directory data
                Logger.d { "moveDirectorySet($c, $d)" }
                DirectoryManager.moveDirectory(c, d)
                model.messageState.post(Pair(ResourceStrings.getString(R.string.process_successful), 100))
                return true
            }
        }
    }
}
