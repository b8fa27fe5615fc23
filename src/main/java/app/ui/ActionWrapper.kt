package app.ui

/**
 * Click action of a composable button that runs [action] (for example the close button of a
 * dialog, which runs the dialog's onClose). It is remembered by the composable, so the button
 * keeps the same callback until [action] changes. [kind] tells which button built it.
 */
class ActionWrapper(
    @JvmField val kind: Int,
    @JvmField val action: Function0<*>,
) : Function0<Unit> {

    override fun invoke() {
        action.invoke()
    }
}
