package app.locus.tiles

/** Name of the provider of the map (the subtitle of its list row). */
val OnlineMapProvider.provider: String
    get() = providerName

/** Name of the map within its provider (the title of its list row). */
val OnlineMapProvider.name: String
    get() = variant

/** The online maps that [OnlineManager.forEachMap] gives, in id order, as a new list. */
fun OnlineManager.getMaps(visibleOnly: Boolean): ArrayList<OnlineMapProvider> {
    val list = ArrayList<OnlineMapProvider>()
    forEachMap({ list.add(it) }, visibleOnly)
    return list
}
