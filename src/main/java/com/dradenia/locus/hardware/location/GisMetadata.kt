/*
 * Stores optional accuracy, tilt and GPS-time metadata for one location, with null meaning the
 * value is unknown. Each field is serialized as a presence byte followed by its value only when
 * the byte is 1, so readObject and writeObject must keep the same field order and types. equals
 * and hashCode compare and hash the same eleven fields, so equal instances produce equal hashes.
 * toString prints every field, including nulls.
 */
package com.dradenia.locus.hardware.location

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

/**
 * GIS metadata of a location.
 */
class GisMetadata() : SerializableObject() {

	/**
	 * Root mean square error for Northing axe.
	 */
	var rmsNorthing: Float? = null

	/**
	 * Root mean square error for Easting axe.
	 */
	var rmsEasting: Float? = null

	/**
	 * Root mean square error for Elevation axe.
	 */
	var rmsElevation: Float? = null

	/**
	 * Standard deviation in the north direction.
	 */
	var sdN: Float? = null

	/**
	 * Standard deviation in the east direction.
	 */
	var sdE: Float? = null

	/**
	 * Flag if tilt compensation was used.
	 */
	@JvmField
	var tiltCompensated: Boolean? = null

	/**
	 * Phone tilt during location acquisition.
	 */
	@JvmField
	var tilt: Float? = null

	/**
	 * GPS week of the start of the collection period.
	 */
	@JvmField
	var startGpsTimeWeek: Int? = null

	/**
	 * GPS week of the end of the collection period.
	 */
	@JvmField
	var stopGpsTimeWeek: Int? = null

	/**
	 * GPS seconds of the week at the start of the collection period.
	 */
	@JvmField
	var startGpsTimeSeconds: Int? = null

	/**
	 * GPS seconds of the week at the end of the collection period.
	 */
	@JvmField
	var stopGpsTimeSeconds: Int? = null

	constructor(i: Int) : this()

	/**
	 * Compares all eleven fields one by one and returns false at the first difference, so two
	 * instances whose fields are all null are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is GisMetadata) return false

		if (rmsNorthing != other.rmsNorthing) return false
		if (rmsEasting != other.rmsEasting) return false
		if (rmsElevation != other.rmsElevation) return false
		if (sdN != other.sdN) return false
		if (sdE != other.sdE) return false
		if (tiltCompensated != other.tiltCompensated) return false
		if (tilt != other.tilt) return false
		if (startGpsTimeWeek != other.startGpsTimeWeek) return false
		if (stopGpsTimeWeek != other.stopGpsTimeWeek) return false
		if (startGpsTimeSeconds != other.startGpsTimeSeconds) return false
		if (stopGpsTimeSeconds != other.stopGpsTimeSeconds) return false

		return true
	}

	/**
	 * Format version 0; readObject does not branch on it, so the field layout is the only format
	 * this class reads.
	 */
	override fun getVersion(): Int {
		return 0
	}

	/**
	 * Folds each field's hash into the result by multiplying by 31, with null counting as 0. For
	 * example, when every field is null the result is 0, when only stopGpsTimeSeconds = 5 the
	 * result is 5, and when only startGpsTimeSeconds = 5 it is 5 × 31 = 155.
	 */
	override fun hashCode(): Int {
		var result = rmsNorthing?.hashCode() ?: 0
		result = result * 31 + (rmsEasting?.hashCode() ?: 0)
		result = result * 31 + (rmsElevation?.hashCode() ?: 0)
		result = result * 31 + (sdN?.hashCode() ?: 0)
		result = result * 31 + (sdE?.hashCode() ?: 0)
		result = result * 31 + (tiltCompensated?.hashCode() ?: 0)
		result = result * 31 + (tilt?.hashCode() ?: 0)
		result = result * 31 + (startGpsTimeWeek?.hashCode() ?: 0)
		result = result * 31 + (stopGpsTimeWeek?.hashCode() ?: 0)
		result = result * 31 + (startGpsTimeSeconds?.hashCode() ?: 0)
		result = result * 31 + (stopGpsTimeSeconds?.hashCode() ?: 0)
		return result
	}

	/**
	 * For each field, reads a presence flag and then reads the value only when the flag is set;
	 * when the flag is clear the field keeps its current value, which is null on a fresh instance.
	 */
	override fun readObject(version: Int, reader: ObjectReader) {
		if (reader.readBoolean()) rmsNorthing = reader.readFloat()
		if (reader.readBoolean()) rmsEasting = reader.readFloat()
		if (reader.readBoolean()) rmsElevation = reader.readFloat()
		if (reader.readBoolean()) sdN = reader.readFloat()
		if (reader.readBoolean()) sdE = reader.readFloat()
		// Here both the presence flag and the value are booleans, matching the two bytes that
		// writeObject writes for this field.
		if (reader.readBoolean()) tiltCompensated = reader.readBoolean()
		if (reader.readBoolean()) tilt = reader.readFloat()
		if (reader.readBoolean()) startGpsTimeWeek = reader.readInt()
		if (reader.readBoolean()) stopGpsTimeWeek = reader.readInt()
		if (reader.readBoolean()) startGpsTimeSeconds = reader.readInt()
		if (reader.readBoolean()) stopGpsTimeSeconds = reader.readInt()
	}

	/**
	 * Null fields appear as "null" in the output.
	 */
	override fun toString(): String {
		return "GisMetadata(" +
				"rmsNorthing=$rmsNorthing, " +
				"rmsEasting=$rmsEasting, " +
				"rmsElevation=$rmsElevation, " +
				"sdN=$sdN, " +
				"sdE=$sdE, " +
				"tiltCompensated=$tiltCompensated, " +
				"tilt=$tilt, " +
				"startGpsTimeWeek=$startGpsTimeWeek, " +
				"stopGpsTimeWeek=$stopGpsTimeWeek, " +
				"startGpsTimeSeconds=$startGpsTimeSeconds, " +
				"stopGpsTimeSeconds=$stopGpsTimeSeconds" +
				")"
	}

	/**
	 * Writes 1 and then the value for a set field, or only 0 for a null field. For example, with
	 * only tilt = 2.5 set, the output is six zero bytes, then 1 and the float 2.5, then four zero
	 * bytes.
	 */
	override fun writeObject(writer: ObjectWriter) {
		writer.writeByte(if (rmsNorthing != null) 1 else 0)
		rmsNorthing?.let {
			writer.writeFloat(it)
		}
		writer.writeByte(if (rmsEasting != null) 1 else 0)
		rmsEasting?.let {
			writer.writeFloat(it)
		}
		writer.writeByte(if (rmsElevation != null) 1 else 0)
		rmsElevation?.let {
			writer.writeFloat(it)
		}
		writer.writeByte(if (sdN != null) 1 else 0)
		sdN?.let {
			writer.writeFloat(it)
		}
		writer.writeByte(if (sdE != null) 1 else 0)
		sdE?.let {
			writer.writeFloat(it)
		}
		// The boolean value itself is written as a byte of 1 or 0 after its presence byte.
		writer.writeByte(if (tiltCompensated != null) 1 else 0)
		tiltCompensated?.let {
			writer.writeByte(if (it) 1 else 0)
		}
		writer.writeByte(if (tilt != null) 1 else 0)
		tilt?.let {
			writer.writeFloat(it)
		}
		writer.writeByte(if (startGpsTimeWeek != null) 1 else 0)
		startGpsTimeWeek?.let {
			writer.writeInt(it)
		}
		writer.writeByte(if (stopGpsTimeWeek != null) 1 else 0)
		stopGpsTimeWeek?.let {
			writer.writeInt(it)
		}
		writer.writeByte(if (startGpsTimeSeconds != null) 1 else 0)
		startGpsTimeSeconds?.let {
			writer.writeInt(it)
		}
		writer.writeByte(if (stopGpsTimeSeconds != null) 1 else 0)
		stopGpsTimeSeconds?.let {
			writer.writeInt(it)
		}
	}
}
