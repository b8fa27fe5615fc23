/*
 * Pairs a service URL with a user token; toString includes both.
 */
package search2

data class ServiceRequest
(
	val url: String,
	val userToken: String
)
{
	override fun toString(): String = "WslGetService(url=$url, userToken=$userToken)"
}
