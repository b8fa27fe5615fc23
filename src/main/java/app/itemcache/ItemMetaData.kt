package app.itemcache

import java.util.UUID

/**
 * Identity and order of an item row of an items database: its row id, its UUID (null when not set
 * yet) and its first and second index (negative when not set).
 */
data class ItemMetaData(
    val id: Long,
    val uuid: UUID?,
    val firstIndex: Long,
    val secondIndex: Long
)
