package app.nmea

import app.gnss.ConstellationType
import app.veldevan.IntArrayList

/**
 * NMEA message GSA - DOP and active satellites
 */
class NmeaMessageGsa : NmeaMessage() {

	/** GNSS type */
	@JvmField
	var gnssType: ConstellationType? = null

	/** Whether selection mode is in automatic */
	@JvmField
	var selectionModeAutomatic = false

	/** Mode of fix */
	@JvmField
	var mode = 0

	/** Satellites in active fix */
	@JvmField
	var satsInFix: IntArrayList? = null

	/** Position dop */
	@JvmField
	var pdop = 0f

	/** Horizontal dop */
	@JvmField
	var hdop = 0f

	/** Vertical dop */
	@JvmField
	var vdop = 0f

	/**
	 * Equals
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is NmeaMessageGsa) {
			return false
		}

		if (gnssType != other.gnssType) {
			return false
		}
		if (selectionModeAutomatic != other.selectionModeAutomatic) {
			return false
		}
		if (mode != other.mode) {
			return false
		}
		if (satsInFix != other.satsInFix) {
			return false
		}
		// Floats use compareTo rather than ==, so NaN equals NaN and 0.0f differs from -0.0f. This
		// keeps equals consistent with Float.hashCode below.
		if (pdop.compareTo(other.pdop) != 0) {
			return false
		}
		if (hdop.compareTo(other.hdop) != 0) {
			return false
		}
		return vdop.compareTo(other.vdop) == 0
	}

	/**
	 * Hash code
	 */
	override fun hashCode(): Int {
		// Like equals, this accepts gnssType and satsInFix being null; a null field hashes
		// as 0.
		var result = gnssType?.hashCode() ?: 0
		result = 31 * result + selectionModeAutomatic.hashCode()
		result = 31 * result + mode.hashCode()
		result = 31 * result + (satsInFix?.hashCode() ?: 0)
		result = 31 * result + pdop.hashCode()
		result = 31 * result + hdop.hashCode()
		result = 31 * result + vdop.hashCode()
		return result
	}

	/**
	 * String representation
	 */
	override fun toString(): String {
		return "NmeaMessageGSA(" +
				"gnssType=" + gnssType +
				", selectionModeAutomatic=" + selectionModeAutomatic +
				", mode=" + mode +
				", satsInFix=" + satsInFix +
				", pdop=" + pdop +
				", hdop=" + hdop +
				", vdop=" + vdop +
				")"
	}

}
