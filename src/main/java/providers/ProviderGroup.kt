package providers

/**
 * One node of the map manager's structure view: "root", "online", "local" or "ws", or a sub-group
 * of them whose [id] holds the parts joined with '|'. [path] lists the groups passed on the way to
 * this one (the history the structure view goes back through); [scrollState] keeps the list
 * position last seen in this group as JSON.
 */
open class ProviderGroup(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val path: ArrayList<ProviderGroup>,
    @JvmField val isRoot: Boolean
) {

    @JvmField
    var scrollState: String? = null

    /**
     * The group as the map that is stored as JSON and read back: "id", "title", "history" (the
     * groups of [path], each in this same form) and "isRoot".
     */
    fun toHistoryMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["title"] = title
        map["history"] = path.map { it.toHistoryMap() }
        map["isRoot"] = isRoot
        return map
    }
}
