package app.tasks3

import events.UiEvent

/**
 * The NTRIP casters screen asks its fragment to open the dialog for a new caster; [name] is put
 * into the dialog's arguments under "name" when there is one.
 */
class NewCasterEvent(val name: String?) : UiEvent
