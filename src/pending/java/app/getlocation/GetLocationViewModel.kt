package app.getlocation

import serialization.ObjectLoader

import androidx.lifecycle.SavedStateHandle

import app.coordinate.ServiceHelpers
import app.dialog.EventViewModel
import app.serial.SerializableObject
import app.util8.ObjectReader

import kotlinx.coroutines.flow.MutableStateFlow

import locus.api.objects.geoData.Point

/**
 * ViewModel for getting a location from a selected source.
 *
 * @property params provided arguments to tune up the GetLocationFragment behavior.
 */
class GetLocationViewModel(savedStateHandle: SavedStateHandle) : EventViewModel() {

    /**
     * A missing boolean reads as false, a missing EPSG as -1 and a missing list as empty.
     * "request_key" must be present, or creating the view model throws; "source_id" may be absent.
     */
    companion object {

        /**
         * Initial point.
         * Key pair: serialized Point
         * Is Optional.
         */
        const val KEY_INITIAL_POINT = "initial_point"

        /**
         * Initially picked source ID.
         * Key pair: String
         * Is Optional.
         */
        const val KEY_INITIAL_SOURCE_ID = "initial_source_id"

        /**
         * Apply offline address for new points?
         * Key pair: boolean
         */
        const val KEY_APPLY_OFFLINE_ADDRESS = "apply_offline_address"

        /**
         * Key-pair: Boolean
         * Whether to return my location from any source.
         */
        const val KEY_RETURN_MY_LOCATION_FROM_ANY_SOURCE = "return_my_location_from_any_source"

        /**
         * String URL
         * Additional information that may be specified with data.
         * Is Optional.
         */
        const val KEY_URL = "url"

        /**
         * Provided custom Coordinates system identification number in the EPSG format.
         * Is Optional.
         */
        const val KEY_COORDINATES_SYSTEM_EPSG = "coordinates_system_epsg"

        /**
         * Key-pair: List<String>
         * Identifiers of the source options that must not be available to user.
         *
         * %optional
         */
        const val KEY_EXCLUDED_OPTIONS_IDS = "excluded_options_ids"
    }

    /**
     * Arguments to tune up the GetLocationFragment behavior.
     */
    val params = GetLocationParams(
        initialPoint = savedStateHandle.get<ByteArray?>(KEY_INITIAL_POINT)
            ?.let { ObjectLoader.read(Point::class.java, ObjectReader(it)) },
        initialSourceId = savedStateHandle.get<String?>(KEY_INITIAL_SOURCE_ID),
        applyOfflineAddress = savedStateHandle.get<Boolean?>(KEY_APPLY_OFFLINE_ADDRESS) ?: false,
        returnMyLocationFromAnySource = savedStateHandle.get<Boolean?>(KEY_RETURN_MY_LOCATION_FROM_ANY_SOURCE) ?: false,
        url = savedStateHandle.get<String?>(KEY_URL),
        coordinatesSystemEpsg = savedStateHandle.get<Int?>(KEY_COORDINATES_SYSTEM_EPSG) ?: -1,
        excludedOptionsIds = savedStateHandle.get<List<String>?>(KEY_EXCLUDED_OPTIONS_IDS) ?: emptyList()
    )

    /**
     * Identification code of the result to pass into the result bundle to identify the
     * [GetLocationFragment] request.
     */
    val requestKey = savedStateHandle.get<String>("request_key")!!

    /**
     * ID of the source required by the caller.
     */
    val sourceId = savedStateHandle.get<String>("source_id")

    /**
     * Currently selected source option.
     */
    val selectedOption = sourceId.let { id ->
        val option = ServiceHelpers.getPrefs()
            .mainTaskQueue.items
            .filter { it.id == id }
            .singleOrNull()
        // singleOrNull gives null when sourceId is null, nothing matches, or several items share
        // the id. The state flow lets the fragment react when the option changes.
        MutableStateFlow(option)
    }
}
