/*
 * Holds an item's id, trimmed name, weight and a score set from the width argument.
 */
package app.model3

import java.util.UUID

class ItemContainer(
    val itemId: Long,
    uuid: UUID,
    name: String,
    code: String,
    weight: Double,
    width: Double
) {

    val name: String
    val weight: Double
    val score: Double

    init {
        // Strips leading and trailing characters at or below the space code, control characters
        // included.
        this.name = name.trim { it <= ' ' }
        this.weight = weight
        this.score = width
    }

    override fun toString(): String {
        return "ItemContainer [" + "id: " + this.itemId + ", " + "name: " + this.name + ", " + "]"
    }
}
