package com.dradenia.android.library.ntrip.service.sourceTable

import com.dradenia.android.library.ntrip.service.model.MsgFormat

/**
 * Mount point (STR) record of the NTRIP source table.
 */
data class MountPointStr(
	val name: String,
	val identifier: String,
	private val format: String,
	val formatDetail: String,
	val carrier: String,
	val navSystem: String,
	val network: String,
	val country: String,
	val requireNmeaInput: Boolean
) {

	/**
	 * Primary form of this STR field
	 */
	val msgFormat: MsgFormat
		get() = MsgFormat.getFromFormat(format)

	/**
	 * Check received STR element
	 */
	fun isValid() = name.isNotBlank() && msgFormat != MsgFormat.UNSUPPORTED

	// dummy STR that's used for placeholders and is not valid
	companion object {
		/**
		 * Blank name makes isValid() false whatever the format, so this placeholder can never pass
		 * as a real mount point from the source table.
		 */
		val DUMMY = MountPointStr("", "", "", "", "", "", "", "", false)
	}
}
