package app.tasks3

import events.UiEvent

/** The NTRIP casters screen asks its fragment to close it (the fragment goes back). */
object CloseCastersEvent : UiEvent
