package search2

/**
 * With defaults, ServiceUserData() has rating 0 and an empty tags array. Equality compares tags by
 * reference.
 */
data class ServiceUserData(
	val rating: Int = 0,
	val tags: Array<ServiceTag> = arrayOf()
) {
	override fun toString(): String = "WslServiceUserData(rating=$rating, tags=${tags.contentToString()})"
}
