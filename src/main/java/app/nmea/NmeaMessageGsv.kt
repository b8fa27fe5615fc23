/*
 * Holds one GSV satellites-in-view sentence as mutable public fields, with equals, hashCode and
 * toString built over the five fields declared here, so instances with equal field values compare
 * equal and hash alike.
 */
package app.nmea

import app.gnss.ConstellationType
import java.util.ArrayList

/**
 * NMEA message GSV - satellites in view.
 */
class NmeaMessageGsv : NmeaMessage() {

	@JvmField
	var gnssType: ConstellationType? = null
	@JvmField
	var sentencesTotal = 0
	@JvmField
	var sentenceNumber = 0
	@JvmField
	var totalSatsInView = 0
	@JvmField
	var satellites: ArrayList<GsvSatellite>? = null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NmeaMessageGsv) return false

		if (gnssType != other.gnssType) return false
		if (sentencesTotal != other.sentencesTotal) return false
		if (sentenceNumber != other.sentenceNumber) return false
		if (totalSatsInView != other.totalSatsInView) return false
		// ArrayList equality compares elements pairwise in order, so the same satellites listed in
		// another order make the messages unequal.
		if (satellites != other.satellites) return false

		return true
	}

	/**
	 * Hash code
	 */
	override fun hashCode(): Int {
		// gnssType and satellites may be null here, as equals accepts null for both.
		var result = gnssType?.hashCode() ?: 0
		// Each field is folded in with multiplier 31, in the same order that equals checks them.
		result = 31 * result + sentencesTotal.hashCode()
		result = 31 * result + sentenceNumber.hashCode()
		result = 31 * result + totalSatsInView.hashCode()
		result = 31 * result + (satellites?.hashCode() ?: 0)
		return result
	}

	/**
	 * String representation
	 */
	override fun toString(): String {
		return "NmeaMessageGSV(" +
				"gnssType=" + gnssType +
				", sentencesTotal=" + sentencesTotal +
				", sentenceNumber=" + sentenceNumber +
				", totalSatsInView=" + totalSatsInView +
				", satellites=" + satellites +
				")"
	}

}
