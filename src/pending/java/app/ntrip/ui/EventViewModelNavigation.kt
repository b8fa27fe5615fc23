package app.ntrip.ui

import app.dialog.EventViewModel

/**
 * Sends a navigation event (a dialog or screen to open) to the screen that collects this view
 * model's events.
 */
fun EventViewModel.navigate(event: Any) = sendEvent(event)
