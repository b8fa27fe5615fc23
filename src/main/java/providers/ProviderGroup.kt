package providers

/**
 * One node of the map manager's structure view: "root", "online", "local" or "ws", or a sub-group
 * of them whose [id] holds the parts joined with '|'. [path] lists the groups passed on the way to
 * this one (the history the structure view goes back through); [scrollState] keeps the list
 * position last seen in this group as JSON. The form that is stored as JSON is
 * [app.util3.toHistoryMap].
 */
open class ProviderGroup(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val path: ArrayList<ProviderGroup>,
    @JvmField val isRoot: Boolean
) {

    @JvmField
    var scrollState: String? = null
}
