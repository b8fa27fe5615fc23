package app.dialogs

import app.export5.ActionLambda

/**
 * Button action that runs export5.ActionLambda's kind of the same number on two captures: the
 * start screen's confirm button passes 3 (set the chosen root directory), and the dialog's yes and
 * no buttons pass 6 (unlock the activity and run the work) and 5 (dismiss and shake the columns).
 */
class DialogActionLambda(kind: Int, first: Any?, second: Any?) : () -> Any? {
    private val action = ActionLambda(kind, first, second)

    override fun invoke(): Any? = action.invoke()
}
