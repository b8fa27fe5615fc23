package app.locus

import app.ui4.UiState
import events.UiEvent

// Events of the mock location screen, sent by MockStateViewModel and handled by the screen's
// event collector (MultiTaskSuspendLambda case 0).

/** Mock location is switched on and allowed: the mock location service is started. */
object StartMockLocationEvent : UiEvent, UiState

/** Mock location is off or not allowed: the mock location service is stopped. */
object StopMockLocationEvent : UiEvent, UiState

/** The mock location warning dialog is shown. */
object ShowMockDialogEvent : UiEvent, UiState
