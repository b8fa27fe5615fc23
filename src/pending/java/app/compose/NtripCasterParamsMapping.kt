@file:JvmName("NtripCasterParamsMapping")

package app.compose

import app.casters.toCasterParams
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import ntrip.entity.CasterEntity

/** The connection params of the stored caster, as the NTRIP screens name the mapping. */
fun CasterEntity.toNtripCasterParams(): NtripCasterParams = toCasterParams()
