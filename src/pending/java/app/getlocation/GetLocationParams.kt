package app.getlocation

import android.os.Bundle

import app.coordinate.ServiceHelpers

import locus.api.objects.geoData.Point

/**
 * Params for GetLocationFragment.
 *
 * @param initialPoint Provided initial point.
 * @param initialSourceId Initially picked source id.
 * @param applyOfflineAddress Whether to apply offline address into point name.
 * @param returnMyLocationFromAnySource Whether to return my location from any source.
 * @param url Additional information that may be specified with data.
 * @param coordinatesSystemEpsg Provided custom Coordinates system identification number in the EPSG format.
 * @param excludedOptionsIds Identifiers of the source options that must not be available to user.
 */
data class GetLocationParams(
    val initialPoint: Point? = null,
    val initialSourceId: String? = null,
    val applyOfflineAddress: Boolean = false,
    val returnMyLocationFromAnySource: Boolean = false,
    val url: String? = null,
    val coordinatesSystemEpsg: Int = -1,
    val excludedOptionsIds: List<String> = emptyList()
) {

    /**
     * Keys must match those read by GetLocationViewModel; an EPSG of -1 is written as-is and read
     * back as "not set".
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(GetLocationViewModel.KEY_INITIAL_SOURCE_ID, initialSourceId)
        bundle.putBoolean(GetLocationViewModel.KEY_APPLY_OFFLINE_ADDRESS, applyOfflineAddress)
        bundle.putBoolean(GetLocationViewModel.KEY_RETURN_MY_LOCATION_FROM_ANY_SOURCE, returnMyLocationFromAnySource)
        bundle.putString(GetLocationViewModel.KEY_URL, url)
        bundle.putInt(GetLocationViewModel.KEY_COORDINATES_SYSTEM_EPSG, coordinatesSystemEpsg)
        // putStringArrayList needs an ArrayList, so the list is copied.
        bundle.putStringArrayList(GetLocationViewModel.KEY_EXCLUDED_OPTIONS_IDS, ArrayList(excludedOptionsIds))
        // The point is written only when present; a missing key reads back as a null initialPoint.
        initialPoint?.let { point ->
            ServiceHelpers.putParcelableBundle(bundle, GetLocationViewModel.KEY_INITIAL_POINT, point)
        }
        return bundle
    }
}
