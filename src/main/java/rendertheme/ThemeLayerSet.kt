package rendertheme

/**
 * Layer set (style menu) of a render theme: the selectable layers, each with the categories it
 * includes and the overlays that can be switched on top of it.
 */
class ThemeLayerSet(val id: String?, val defaultLayerId: String) {

    /** Layers by id, in theme order. */
    val layers = LinkedHashMap<String, Layer>()

    fun getLayer(id: String): Layer? = layers[id]

    /** One layer of the set. */
    class Layer(val id: String, val enabled: Boolean, val visible: Boolean) {
        /** Categories drawn by this layer, its parents' included. */
        val includes = LinkedHashSet<String>()
        /** Overlays that can be switched on over this layer. */
        val overlays = ArrayList<Layer>()
        /** Names of the layer by language code. */
        val titles = HashMap<String, String>()
    }
}
