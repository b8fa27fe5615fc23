package app.update2

import app.dialog.EventViewModel

/**
 * Model of [UpdateAvailableFragment] (the dialog that UpdateChecker opens with the offered
 * version's details as JSON under the "details" argument). The fragment reads nothing from it
 * yet, so it adds no state or behaviour beyond [EventViewModel].
 */
class UpdateAvailableViewModel : EventViewModel()
