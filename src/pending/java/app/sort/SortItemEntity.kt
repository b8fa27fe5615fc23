package app.sort

import app.parse.ValueParser

internal class SortItemEntity constructor(
        private val tag: Any,
        private val name: String) {

    /** The object being sorted, the same as [tag]; GcWaypointManager reads it back after sorting. */
    @JvmField
    val item: Any = tag

    /**
     * Filled on the first splitForSort call, so toString shows null until then.
     */
    private var sortParts: Array<String>? = null

    /**
     * Compare entity with given item.
     */
    fun compareWith(item: SortItemEntity): Int {
        // split names to sort parts
        val part1 = splitForSort()
        val part2 = item.splitForSort()

        // detect if names are in special sort format (empty second part)
        val isAlt1 = part1.size > 1 && part1[1].isEmpty()
        val isAlt2 = part2.size > 1 && part2[1].isEmpty()

        // compare plain names
        if (!isAlt1 && !isAlt2) {
            // Special names sort before plain ones, so a result is reached here only when exactly
            // one side is plain.
            return NaturalOrder.COLLATOR.compare(part1[0], part2[0])
        }

        // names in special format have higher priority
        if (!isAlt1) {
            return 1
        }
        if (!isAlt2) {
            return -1
        }

        // get numbers for comparison
        val num1 = ValueParser.toIntOrDefault(0, part1[2])
        val num2 = ValueParser.toIntOrDefault(0, part2[2])
        if (num1 < num2) {
            return -1
        } else if (num1 <= num2) {
            // numbers are equal, compare names
            return NaturalOrder.COLLATOR.compare(part1[3], part2[3])
        }

        return 1
    }

    /**
     * Split current entity name to separate parts used for name sort.
     */
    fun splitForSort(): Array<String> {
        // check if already defined
        if (sortParts != null) {
            return sortParts!!
        }

        val name = this.name

        // trim whitespace and control characters
        val nameTrimmed = name.trim { c -> c <= ' ' }

        // try to parse only names with defined format
        val m = NaturalOrder.NAME_SPLIT_PATTERN.matcher(nameTrimmed)
        // find() accepts a match anywhere in the trimmed name; the array holds the full name, then
        // the three groups.
        val result = if (m.find()) {
            arrayOf(nameTrimmed, m.group(1)!!, m.group(2)!!, m.group(3)!!)
        } else {
            arrayOf(nameTrimmed)
        }

        // save and return result
        sortParts = result
        return sortParts!!
    }

    override fun toString(): String {
        return "SortItemEntity [name: $name, nameForSort: ${sortParts?.contentToString()}]"
    }
}
