package app.coordinate

import android.content.Intent
import app.selection.MapSelection
import locus.api.objects.geoData.GeoData

/**
 * Access to the main map's selection and to map items passed in intents.
 */
object AppHelper {

    /** The helper itself; its members work on the main map ([ServiceHelpers.getMainTaskQueue]). */
    @JvmStatic
    fun getInstance(): AppHelper = this

    /** Selection (points being drawn or edited) of the main map. */
    fun getMapSelection(): MapSelection = ServiceHelpers.getMainTaskQueue().mapSelection

    /**
     * Puts [geoData] into [intent] under [key] as its serialized bytes, as the main activity reads
     * a "guide_to_feature" point back.
     */
    @JvmStatic
    fun putGeoData(intent: Intent, key: String, geoData: GeoData) {
        intent.putExtra(key, geoData.getAsBytes())
    }
}
