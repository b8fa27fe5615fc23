package app.preview

import app.functions2.SwitchFunction

/**
 * Callback of an online map selection that runs [SwitchFunction]'s body of the same kind: the store
 * map preview passes kind 8, which shows the previewed areas when the map was set and closes the
 * preview when it was not.
 */
class PreviewCallbacks(target: Any?, kind: Int) : (Boolean) -> Unit {
    private val body = SwitchFunction(target, kind)

    override fun invoke(selected: Boolean) {
        body.invoke(selected)
    }
}
