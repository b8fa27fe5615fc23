@file:JvmName("CasterParams")

package app.casters

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import ntrip.entity.CasterEntity

/** The connection params of the stored caster, value for value. */
fun CasterEntity.toCasterParams(): NtripCasterParams = NtripCasterParams(
    name = name,
    protocol = protocol,
    hostName = hostName,
    port = port,
    mountPoint = mountPoint,
    authorizationRequired = authorizationRequired,
    username = username,
    password = password,
)
