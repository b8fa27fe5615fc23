package app.filemanager2

import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.dirs.DirSelectionViewItem

/**
 * Dialog button that closes the dialog and selects the root of [item] in the move-root list, as a
 * tap on the row's radio button does.
 */
class SelectRootAction(private val item: DirSelectionViewItem) : ButtonAction {

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        dialog.dismiss()
        item.radio.performClick()
        return true
    }
}
