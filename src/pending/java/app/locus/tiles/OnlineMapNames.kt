package app.locus.tiles

/** The online maps that [OnlineManager.forEachMap] gives, in id order, as a new list. */
fun OnlineManager.getMaps(visibleOnly: Boolean): ArrayList<OnlineMapProvider> {
    val list = ArrayList<OnlineMapProvider>()
    forEachMap({ list.add(it) }, visibleOnly)
    return list
}
