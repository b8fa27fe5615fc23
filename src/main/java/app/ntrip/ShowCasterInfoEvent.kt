package app.ntrip

import events.UiEvent

/** The NTRIP caster screen asks its fragment to show the caster info. */
object ShowCasterInfoEvent : UiEvent
