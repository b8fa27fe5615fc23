package dialogactions

import android.widget.CheckBox
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.ui4.DialogBuilder
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Positive button of the message dialog that [DialogBuilder.invokePositive] shows (kind 13). When
 * the "don't ask again" [checkBox] is checked, the dialog's setting key (its contentText) is stored
 * as true, so the next time the positive action runs without asking; then the builder's positive
 * action runs.
 */
class PositiveClickHandler(
    val kind: Int,
    val checkBox: CheckBox?,
    val params: DialogBuilder,
) : ButtonAction {

    override fun onClick(dialog: SidePanelDialog?, which: Int): Boolean {
        val key = params.contentText
        if (checkBox != null && checkBox.isChecked && !key.isNullOrBlank()) {
            y8_2.prim.Y0(true, key)
        }
        return params.positiveAction.onClick(dialog, which)
    }
}
