package app.callback

import dialogs.DialogConfig

/**
 * The action callback that DispatchingLambda kinds 21 and 22 read from their item and hand the
 * [DialogConfig] of the dialog that was confirmed.
 */
interface ActionCallback {

    /** Called once the dialog shown with [config] is confirmed. */
    fun onDialogConfirmed(config: DialogConfig)
}
