/*
 * Carries a set of service types plus a coordinate pair; toString prints the types array's
 * contents.
 */
package search2

data class FeaturedRequest
(
	val types: Array<ServiceType>,
	val longitude: Double,
	val latitude: Double
)
{
	override fun toString(): String =
		"WslGetFeatured(types=${types.contentToString()}, longitude=$longitude, latitude=$latitude)"
}
