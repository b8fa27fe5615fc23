package globals

import app.casters.toCasterParams
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import ntrip.entity.CasterEntity

/** Shared conversions under the name StartupCheckJob calls them by. */
object Globals {

    /** The connection params of the stored [caster] (see CasterEntity.toCasterParams). */
    @JvmStatic
    fun toCasterParams(caster: CasterEntity): NtripCasterParams = caster.toCasterParams()
}
