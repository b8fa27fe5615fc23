package app.ntrip

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import events.UiEvent

/** The NTRIP caster screen asks its fragment to open [caster] in the caster dialog. */
class EditCasterEvent(val caster: NtripCasterParams) : UiEvent {

    /** The same caster, under the name that TaskContinuation reads. */
    val params: NtripCasterParams
        get() = caster
}
