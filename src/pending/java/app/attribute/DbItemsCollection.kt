/*
 * Keeps items keyed by itemId, so adding an existing id replaces it.
 */
package app.attribute

import com.dradenia.locus.gis.data.DbItemSimple

data class DbItemsCollection(
    val items: MutableMap<Long, DbItemSimple> = mutableMapOf()
) {
    /**
     * True when the map is empty.
     */
    fun allComplete(): Boolean {
        return items.values.all { it.geometry.isComplete() }
    }

    fun totalCount(): Int {
        return items.values.sumOf { it.geometry.numPoints }
    }

    fun add(item: DbItemSimple) {
        items[item.itemId] = item
    }

}
