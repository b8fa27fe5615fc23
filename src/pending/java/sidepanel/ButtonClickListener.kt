package sidepanel

import app.dialog.ButtonAction
import app.dialog.SidePanelDialog

/**
 * A dialog button action written as onButtonClick: a press of [ButtonAction.onClick] goes to it.
 * Returns whether the press was handled.
 */
interface ButtonClickListener : ButtonAction {

    fun onButtonClick(dialog: SidePanelDialog, dialogButton: Int): Boolean

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean = onButtonClick(dialog, which)
}
