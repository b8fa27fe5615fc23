package app.sort

/**
 * Sort key that orders [value] by [name] the way the app sorts item names (special "name|num"
 * forms first, by number, then the rest by the locale collator); see [SortItemEntity].
 */
class NaturalSortKey(val value: Any, name: String) : Comparable<NaturalSortKey> {

    private val entity = SortItemEntity(value, name)

    override fun compareTo(other: NaturalSortKey): Int = entity.compareWith(other.entity)
}
