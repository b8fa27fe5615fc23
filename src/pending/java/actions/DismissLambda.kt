package actions

import androidx.compose.runtime.MutableState
import app.locus.LockedStateAction

/**
 * Action that runs LockedStateAction's kind of the same number on a state: the backup screen
 * passes 21 as the dialog's dismiss action, which sets its show flag to false.
 */
class DismissLambda(state: MutableState<*>, kind: Int) : () -> Any? {
    private val action = LockedStateAction(state, kind)

    override fun invoke(): Any? = action.invoke()
}
