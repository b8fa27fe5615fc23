package selection

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import locus.api.objects.geoData.GeoData

/**
 * Receives the item picked on the map: the [SelectionPoint] where the map was tapped and the
 * selected item, `null` when the selection found no valid item.
 */
interface MapSelectionListener {

    fun onMapSelection(point: SelectionPoint, data: GeoData?)
}
