package app.util3

import providers.ProviderGroup

/**
 * The group as the map that is stored as JSON and read back (the map manager's structure view
 * saves its current group so under KEY_S_MM_STRUCTURE_LAST_PATH, and MapSearchViewModel reads it
 * back): "id", "title", "history" (the groups of [ProviderGroup.path], each in this same form) and
 * "isRoot".
 */
fun ProviderGroup.toHistoryMap(): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    map["id"] = id
    map["title"] = title
    map["history"] = path.map { it.toHistoryMap() }
    map["isRoot"] = isRoot
    return map
}
