package app.tasks

import app.prefs.MockLocationPrefs

/**
 * One-argument callback; [kind] selects what it does with [target] and the argument.
 * Kind 4: result of the permission request of the mock-location switch ([target] is its view
 * model); the preference is switched on only when every permission was granted.
 */
class ActionListenerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            4 -> if (value as Boolean) {
                MockLocationPrefs.mockLocationEnabled.setValueChecked(true)
            }
            else -> throw UnsupportedOperationException("ActionListenerAdapter kind $kind")
        }
    }
}
