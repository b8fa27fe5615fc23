package com.dradenia.android.library.atlas.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity representing a country.
 *
 * Equality and hash code are based on [code2] only.
 */
@Entity(
	tableName = "countries"
)
data class CountryEntity(
	// --- Identifiers
	@PrimaryKey
	@ColumnInfo(name = "code2")
	val code2: String,

	@ColumnInfo(name = "code3", index = true)
	val code3: String,

	@ColumnInfo(name = "code_numeric")
	val codeNumeric: String?,

	@ColumnInfo(name = "code_olympic")
	val codeOlympic: String?,

	@ColumnInfo(name = "code_fifa")
	val codeFifa: String?,

	// --- Names
	@ColumnInfo(name = "name")
	val name: String,

	@ColumnInfo(name = "name_official")
	val nameOfficial: String,

	// --- Geography
	@ColumnInfo(name = "region")
	val region: String,

	@ColumnInfo(name = "subregion")
	val subregion: String?,

	@ColumnInfo(name = "capital")
	val capital: String?,

	@ColumnInfo(name = "population")
	val population: Long?,

	@ColumnInfo(name = "area")
	val area: Double,

	// --- Flags
	@ColumnInfo(name = "landlocked")
	val landlocked: Boolean,

	@ColumnInfo(name = "un_member")
	val unMember: Boolean,

	@ColumnInfo(name = "independent")
	val independent: Boolean?,

	@ColumnInfo(name = "status")
	val status: String,

	@ColumnInfo(name = "start_of_week")
	val startOfWeek: String?,

	// --- Misc
	@ColumnInfo(name = "flag_emoji")
	val flagEmoji: String?,

	// --- JSON Arrays (stored as JSON strings)
	@ColumnInfo(name = "timezones")
	val timezones: String?,

	@ColumnInfo(name = "borders")
	val borders: String?,

	// --- Other
	@ColumnInfo(name = "tld")
	val tld: String,

	@ColumnInfo(name = "calling_codes")
	val callingCodes: String?,

	@ColumnInfo(name = "currency_codes")
	val currencyCodes: String?,

	@ColumnInfo(name = "translations")
	val translations: String,

	// --- Bounding Box
	@ColumnInfo(name = "bbox_min_lon")
	val bboxMinLon: Double,

	@ColumnInfo(name = "bbox_min_lat")
	val bboxMinLat: Double,

	@ColumnInfo(name = "bbox_max_lon")
	val bboxMaxLon: Double,

	@ColumnInfo(name = "bbox_max_lat")
	val bboxMaxLat: Double,

	// --- Geometry (WKB blob)
	@ColumnInfo(name = "geometry_wkb")
	val geometryWkb: ByteArray?
) {
	// Comparing only code2 keeps the ByteArray out of equality, since a generated comparison would
	// match arrays by identity. It also means two rows with the same code2 but different names
	// count as equal.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CountryEntity) return false
		return code2 == other.code2
	}

	override fun hashCode(): Int {
		// Matches equals, so a HashSet of entities keeps at most one row per code2.
		return code2.hashCode()
	}

	override fun toString(): String {
		// contentToString prints the blob's bytes, or null when the column is null, instead of an
		// array identity.
		return "CountryEntity(code2=$code2, code3=$code3, codeNumeric=$codeNumeric, " +
				"codeOlympic=$codeOlympic, codeFifa=$codeFifa, name=$name, " +
				"nameOfficial=$nameOfficial, region=$region, subregion=$subregion, " +
				"capital=$capital, population=$population, area=$area, " +
				"landlocked=$landlocked, unMember=$unMember, independent=$independent, " +
				"status=$status, startOfWeek=$startOfWeek, flagEmoji=$flagEmoji, " +
				"timezones=$timezones, borders=$borders, tld=$tld, " +
				"callingCodes=$callingCodes, currencyCodes=$currencyCodes, " +
				"translations=$translations, bboxMinLon=$bboxMinLon, bboxMinLat=$bboxMinLat, " +
				"bboxMaxLon=$bboxMaxLon, bboxMaxLat=$bboxMaxLat, " +
				"geometryWkb=${geometryWkb?.contentToString()})"
	}
}
