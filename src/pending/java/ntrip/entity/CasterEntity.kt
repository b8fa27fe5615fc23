/*
 * Caster connection settings: protocol, host, port, mount point and credentials. Name and
 * authorizationRequired are exposed to Java as plain fields.
 */
package ntrip.entity

import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr

data class CasterEntity(
    @JvmField
    val name: String,
    val protocol: Protocol,
    val hostName: String,
    val port: Int,
    val mountPoint: MountPointStr,
    @JvmField
    val authorizationRequired: Boolean,
    val username: String,
    val password: String,
)
