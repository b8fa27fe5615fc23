package app.item.detail

/**
 * Features edited in the details screen, newest first, so that a new feature can take over the
 * metadata of the last feature edited in the same layer. Lock [history] while reading or changing it.
 */
object ItemEditHistoryRegistry {

    /**
     * One edit: the feature [featureId] of layer [layerId] in the project [projectId].
     */
    data class Edit(val projectId: Long, val layerId: String, val featureId: Long)

    @JvmStatic
    val history: MutableList<Edit> = ArrayList()
}
