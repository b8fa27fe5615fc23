package app.tasks

import app.locus.MockStateViewModel
import app.locus.ShowMockDialogEvent
import app.prefs.MockLocationPrefs

/**
 * One-argument callback; [kind] selects what it does with [target] and the argument.
 * Kind 4: result of the permission request of the mock-location switch ([target] is its view
 * model); the preference is switched on only when every permission was granted, and while the app
 * is not the system's mock location app the screen shows its warning (OK opens the developer options).
 */
class ActionListenerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            4 -> if (value as Boolean) {
                MockLocationPrefs.mockLocationEnabled.setValueChecked(true)
                val viewModel = target as MockStateViewModel
                if (viewModel.enabledFlow.value != true) viewModel.sendAction(ShowMockDialogEvent)
            }
            else -> throw UnsupportedOperationException("ActionListenerAdapter kind $kind")
        }
    }
}
