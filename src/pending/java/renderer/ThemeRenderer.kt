package renderer

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import rendertheme.ThemeDefinition
import rendertheme.ThemeLayerSet
import zoom.ScaleConfig

/**
 * Loads a render theme for drawing vector maps: [run] reads the theme's layer set (style menu)
 * and asks the definition's callback which categories to draw.
 * @param scaleConfig label scale the theme is drawn with
 * @param definition source of the theme XML
 * @param textureCache cache of theme images shared by the renderers
 */
class ThemeRenderer(
    val scaleConfig: ScaleConfig,
    val definition: ThemeDefinition,
    val textureCache: Any?
) : Runnable {

    /** Layer set read from the theme, null when the theme has none or is not loaded yet. */
    var layerSet: ThemeLayerSet? = null
        private set

    /** Categories to draw; null draws all of them. */
    var categories: Set<String>? = null
        private set

    override fun run() {
        layerSet = definition.openStream().use { readLayerSet(it) }
        categories = layerSet?.let { definition.getThemeHolder()?.invoke(it) }
    }

    private fun readLayerSet(input: java.io.InputStream): ThemeLayerSet? {
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        var set: ThemeLayerSet? = null
        var layer: ThemeLayerSet.Layer? = null
        val parents = HashMap<String, String>()
        val overlayIds = HashMap<String, MutableList<String>>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.END_TAG) {
                if (parser.name == "stylemenu") break
                continue
            }
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "stylemenu" -> set = ThemeLayerSet(
                    parser.getAttributeValue(null, "id"),
                    parser.getAttributeValue(null, "defaultvalue") ?: ""
                )
                "layer" -> if (set != null) {
                    val id = parser.getAttributeValue(null, "id") ?: ""
                    layer = ThemeLayerSet.Layer(
                        id,
                        parser.getAttributeValue(null, "enabled") == "true",
                        parser.getAttributeValue(null, "visible") == "true"
                    )
                    parser.getAttributeValue(null, "parent")?.let { parents[id] = it }
                    set.layers[id] = layer
                }
                "name" -> layer?.titles?.put(
                    parser.getAttributeValue(null, "lang") ?: "",
                    parser.getAttributeValue(null, "value") ?: ""
                )
                "cat" -> parser.getAttributeValue(null, "id")?.let { layer?.includes?.add(it) }
                "overlay" -> parser.getAttributeValue(null, "id")?.let { id ->
                    layer?.let { overlayIds.getOrPut(it.id) { ArrayList() }.add(id) }
                }
            }
        }
        if (set == null) return null
        for ((layerId, ids) in overlayIds) {
            val l = set.getLayer(layerId) ?: continue
            ids.mapNotNullTo(l.overlays) { set.getLayer(it) }
        }
        // a layer draws the categories of its parents too, and offers their overlays
        for (l in set.layers.values) {
            var parentId = parents[l.id]
            val seen = HashSet<String>()
            while (parentId != null && seen.add(parentId)) {
                set.getLayer(parentId)?.let { p ->
                    l.includes.addAll(p.includes)
                    p.overlays.filterTo(l.overlays) { it !in l.overlays }
                }
                parentId = parents[parentId]
            }
        }
        return set
    }
}
