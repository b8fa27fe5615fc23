package app.map.view

import app.kml2.MapContentMode
import com.dradenia.locus.settings.Prefs

/**
 * Mode of the base map content (the one [MapContent] builds with baseContent set): its centring is
 * the stored preference [Prefs.mapCentering], so it outlives the content. Setting it writes the
 * preference; the change that this posts is what [MapContent.onEvent] answers with
 * [MapContent.onMapModeChanged]. Rotation is kept as in any other content.
 */
class BaseMapContentMode(content: MapContent) : MapContentMode(content) {

    override fun isCentering(): Boolean = Prefs.mapCentering.value

    override fun setCentering(enabled: Boolean) {
        if (isCentering() != enabled) {
            Prefs.mapCentering.value = enabled
        }
    }
}
