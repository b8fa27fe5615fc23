/*
 * Holds one service's listing, status, rating and tags; @JvmField exposes type and url to Java as
 * plain fields instead of getters.
 */
package search2

import java.util.Date

data class ServiceEntity2 (
    val id: Long,
    @JvmField
    val type: ServiceType,
    val title: String, val summary: String,
    @JvmField
    val url: String,
    val lastSeenAlive: Date,
    val longTermStatus: StatusColor, val lastCheck: AliveState,
    val rating: Double, val ratedCount: Int,
    val tags: Array<ServiceTag>
) {
    /**
     * Array fields print by content here, but the generated equals still compares tags by
     * reference.
     */
    override fun toString(): String =
        "ServiceEntity [id: $id, type: $type, title: $title, abstract: $summary, url: $url, " +
            "lastSeenAlive: $lastSeenAlive, longTermStatus: $longTermStatus, lastCheck: $lastCheck, " +
            "rating: $rating, rated: $ratedCount, tags: ${tags.contentToString()}]"
}
