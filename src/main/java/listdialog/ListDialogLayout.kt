package listdialog

import app.ui7.DialogVariant
import drawer.BaseDrawer

/**
 * Layout of a small dialog that offers a list of choices: shown as a dimmed dialog; the back
 * button closes it.
 */
class ListDialogLayout : BaseDrawer(
    session = {},
    variant = DialogVariant.DIALOG,
    dim = true,
) {

    override fun toString(): String = "ListDialogLayout"
}
