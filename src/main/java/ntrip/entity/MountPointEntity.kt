/*
 * Mount point record: name, caster name, message format and whether NMEA input is required.
 */
package ntrip.entity

import com.dradenia.android.library.ntrip.service.model.MsgFormat

data class MountPointEntity(
    val name: String,
    val casterName: String,
    val messageFormat: MsgFormat,
    val requireNmeaInput: Boolean,
)
