@file:JvmName("CountryEntityKt")

package com.dradenia.android.library.atlas.data.local.model

import com.dradenia.android.library.atlas.domain.model.BoundingBox
import com.dradenia.android.library.atlas.domain.model.Country

import net.minidev.json.JSONArray
import net.minidev.json.JSONObject

import net.minidev.json.parser.JSONParser

import app.coroutine2.CodecDefaults

/**
 * Converts a Room entity to a domain model.
 *
 * This extension function transforms the database entity (which uses JSON strings
 * for array storage) into the domain model (which uses proper collections).
 */
fun CountryEntity.toDomain(): Country {
	// Bounding box columns keep their lon/lat names. The tld column holds a JSON array
	// string and becomes the list tld.
	return Country(
		// Identifiers
		code2 = code2,
		code3 = code3,
		codeNumeric = codeNumeric,
		codeOlympic = codeOlympic,
		codeFifa = codeFifa,

		// Names
		name = name,
		nameOfficial = nameOfficial,

		// Geography
		region = region,
		subregion = subregion,
		capital = capital,
		population = population,
		area = area,

		// Flags
		landlocked = landlocked,
		unMember = unMember,
		independent = independent,
		status = status,
		startOfWeek = startOfWeek,

		// Misc
		flagEmoji = flagEmoji,

		// Arrays (parsed from JSON)
		timezones = parseJsonStringArray(timezones),
		borders = parseJsonStringArray(borders),

		// Other
		tld = parseJsonStringArray(tld),
		callingCodes = parseJsonStringArray(callingCodes),
		currencyCodes = parseJsonStringArray(currencyCodes),
		translations = parseJsonStringMap(translations),

		// Bounding box
		bbox = BoundingBox(
			minLon = bboxMinLon,
			minLat = bboxMinLat,
			maxLon = bboxMaxLon,
			maxLat = bboxMaxLat
		),

		// Geometry (parsed from WKB, null if missing or invalid)
		geometry = geometryWkb?.takeIf { it.isNotEmpty() }?.let { wkbBytes ->
			try {
				// Null or empty blobs skip decoding, and any exception from decoding gives a null
				// geometry instead of failing the whole conversion.
				org.locationtech.jts.io.WKBReader().read(wkbBytes)
			} catch (e: Exception) {
				null
			}
		}
	)
}

/**
 * Parse JSON string array to List<String>, skipping non-string elements.
 * Format: ["item1", "item2", ...]
 */
private fun parseJsonStringArray(json: String?): List<String> {
	if (json.isNullOrBlank()) return emptyList()
	// Malformed JSON or a root that is not an array both give an empty list.
	return try {
		(JSONParser(JSONParser.DEFAULT_PERMISSIVE_MODE).parse(json) as JSONArray).filterIsInstance<String>()
	} catch (e: Exception) {
		emptyList()
	}
}

/**
 * Parse JSON string object to Map<String, String>, skipping non-string values.
 * Format: {"key1": "value1", "key2": "value2", ...}
 */
private fun parseJsonStringMap(json: String?): Map<String, String> {
	if (json.isNullOrBlank()) return emptyMap()
	// Malformed JSON or a non-object root gives an empty map. Non-string values are dropped, not
	// converted.
	return try {
		(JSONParser(JSONParser.DEFAULT_PERMISSIVE_MODE).parse(json) as JSONObject).entries
			.filter { it.value is String }
			.associate { it.key to (it.value as String) }
	} catch (e: Exception) {
		emptyMap()
	}
}
