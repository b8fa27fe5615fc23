/*
 * Names a service to share by its type and URL.
 */
package search2

data class ShareService
(
	val type: ServiceType,
	val serviceUrl: String
)
{
	override fun toString(): String = "WslShareService(type=$type, serviceUrl=$serviceUrl)"
}
