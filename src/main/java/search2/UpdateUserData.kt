/*
 * Couples one service URL with a user's rating and tags, plus their token.
 */
package search2

data class UpdateUserData
(
	val serviceUrl: String,
	val userData: ServiceUserData,
	val userToken: String
)
{
	override fun toString(): String =
		"WslUpdateUserData(serviceUrl=$serviceUrl, userData=$userData, userToken=$userToken)"
}
