/*
 * Bundles a search query, type filter, optional coordinates and tag id; toString prints the types
 * array's contents.
 */
package search2

data class ServicesRequest
(
	val query: String,
	val types: Array<ServiceType>,
	val longitude: Double?,
	val latitude: Double?,
	val tagId: String
)
{
	override fun toString(): String =
		"WslGetServices(query=$query, types=${types.contentToString()}, longitude=$longitude, latitude=$latitude, tagId=$tagId)"
}
