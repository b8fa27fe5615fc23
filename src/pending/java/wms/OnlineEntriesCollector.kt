package wms

import app.locus.tiles.OnlineMapEntry
import app.locus.tiles.OnlineMapProvider

/**
 * Collects the online maps of one provider group of the map manager. [parts] is the group id
 * "online|<provider name>" split at '|' (the id that the group rows are built with), so a map goes
 * into [entries] when its provider name is parts[1].
 */
class OnlineEntriesCollector(
    private val parts: List<String>,
    private val entries: ArrayList<OnlineMapEntry>
) : (OnlineMapProvider) -> Unit {

    override fun invoke(map: OnlineMapProvider) {
        if (map.providerName == parts[1]) {
            entries.add(map)
        }
    }
}
