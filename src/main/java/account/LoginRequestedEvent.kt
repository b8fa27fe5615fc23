package account

import events.UiEvent

/** The account screen asks its fragment to start the login. */
object LoginRequestedEvent : UiEvent
