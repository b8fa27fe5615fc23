package search2

/**
 * With defaults, ServiceUserData() has rating 0 and an empty tags array. Equality compares tags by
 * reference.
 */
data class ServiceUserData(
	val rating: Int = 0,
	val tags: Array<ServiceTag> = arrayOf()
) {
	/**
	 * The tags chosen for the service ([tags]), under the name the tags chooser's caller reads.
	 */
	val selected: Array<ServiceTag>
		get() = tags

	override fun toString(): String = "WslServiceUserData(rating=$rating, tags=${tags.contentToString()})"
}
