package dialogactions

import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.ui4.DialogBuilder

/**
 * Negative (which 0) or extra (which 1) button of the message dialog that
 * [DialogBuilder.invokePositive] shows: runs the builder's action of that button.
 */
class ActionClickHandler(
    val params: DialogBuilder,
    val which: Int,
) : ButtonAction {

    override fun onClick(dialog: SidePanelDialog?, which: Int): Boolean {
        val action = if (this.which == 0) params.negativeAction else params.extraAction
        return action?.onClick(dialog, which) ?: true
    }
}
