/*
 * Holds an optional longitude, latitude, zoom level and search query together; any field may be
 * null.
 */
package app.geo3

data class GeoIntent(
	val longitude: Double?,
	val latitude: Double?,
	val zoom: Int?,
	val query: String?
) {

}
