package com.dradenia.android.library.atlas.domain.model

import org.locationtech.jts.geom.Geometry


data class Country(
    val code2: String,
    val code3: String,
    val codeNumeric: String?,
    val codeOlympic: String?,
    val codeFifa: String?,
    val name: String,
    val nameOfficial: String,
    val region: String,
    val subregion: String?,
    val capital: String?,
    val population: Long?,
    val area: Double,
    val landlocked: Boolean,
    val unMember: Boolean,
    val independent: Boolean?,
    val status: String,
    val startOfWeek: String?,
    val flagEmoji: String?,
    val timezones: List<String>,
    val borders: List<String>,
    val tld: List<String>,
    val callingCodes: List<String>,
    val currencyCodes: List<String>,
    val translations: Map<String, String>,
    val bbox: BoundingBox,
    val geometry: Geometry?
) {
    /**
     * Get geometric center of country. If geometry exists, use geometry center point.
     * If geometry does not exist, use center of bounding box.
     *
     * @return center point of country
     */
    fun centerLonLat(): Pair<Double, Double> {
        // The null check smart-casts the val geometry. Without geometry, the bbox centre is used
        // instead.
        return if (geometry != null) {
            val p = geometry.centroid
            // Longitude comes first in the pair, the reverse of the order in
            // BoundingBox.contains(lat, lon).
            Pair(p.x, p.y)
        } else {
            // For lon 0..40 and lat 10..20, this gives (20.0, 15.0).
            Pair(bbox.centerLon(), bbox.centerLat())
        }
    }

    /**
     * Falls back to name when translations lacks the exact langCode key.
     */
    fun getNameLocalised(langCode: String) = translations[langCode] ?: name
}
