/*
 * Describes one service tag by its id, label, icon and category.
 */
package search2

data class ServiceTag (
    val id: String,
    val label: String,
    val icon: String,
    val category: String
) {
    override fun toString(): String = "WslServiceTag(id=$id, label=$label, icon=$icon, category=$category)"
}
