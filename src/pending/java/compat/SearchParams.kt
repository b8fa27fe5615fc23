/*
 * Holds the search screen's starting state (query text with its cursor selection, optional type
 * and metadata strings, two flags and nested location params) and flattens it into an Android
 * Bundle. The secondary constructor builds the text field value from raw text and selection
 * offsets. toBundle writes each field under a fixed string key and nests the location params as a
 * child bundle, so code that reads the bundle back must use the same keys.
 */
package compat

import android.os.Bundle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.getlocation.GetLocationParams

/* -------------------------------------------------------------------- */
/* -------------------------------------------------------------------- */
/* ----------------------------     Params      ----------------------- */
/* -------------------------------------------------------------------- */
/* -------------------------------------------------------------------- */

/**
 * Parameters of the search screen.
 */
internal data class SearchParams(

    /** Initial search query */
    val textFieldValue: TextFieldValue = TextFieldValue(),

    /**
     * Optional type ID.
     */
    val typeId: String? = null,

    /**
     * Optional metadata.
     */
    val metadata: String? = null,

    /**
     * Start search immediately.
     */
    val startImmediately: Boolean = false,

    /**
     * Exclude custom locations.
     */
    val excludeCustomLocations: Boolean = false,

    /**
     * Parameters passed to get location.
     */
    val getLocationParams: GetLocationParams = GetLocationParams()

) {

    /**
     * Always leaves metadata null and excludeCustomLocations false. Passing equal offsets, such as
     * 3 and 3 for the query "abc", gives a collapsed cursor after the last character instead of a
     * highlighted range.
     */
    constructor(
        query: String,
        selectionStart: Int,
        selectionEnd: Int,
        typeId: String?,
        startImmediately: Boolean,
        getLocationParams: GetLocationParams,
    ) : this(
        TextFieldValue(query, TextRange(selectionStart, selectionEnd)),
        typeId,
        null,
        startImmediately,
        false,
        getLocationParams,
    )

    /**
     * Convert params to ArgumentsBundle.
     */
    @JvmName("toBundle")
    internal fun toBundle(): Bundle {
        // Null typeId or metadata are still written, so their keys are present with null values.
        val bundle = Bundle()

        // search text field value
        val sel = textFieldValue.selection
        bundle.putString("query", textFieldValue.text)
        // Start and end are stored as they are, not as min and max, so a backwards selection keeps
        // its direction when it is rebuilt from these two ints.
        bundle.putInt("selection_start", sel.start)
        bundle.putInt("selection_end", sel.end)

        // type specification
        bundle.putString("type_id", typeId)

        // additional params
        bundle.putString("metadata", metadata)
        // Primitive flags are always written, so a reader sees the defaults of false and does not
        // need a fallback.
        bundle.putBoolean("start_immediately", startImmediately)
        bundle.putBoolean("exclude_custom_locations", excludeCustomLocations)

        // putting parameters for get location
        bundle.putBundle("get_location_params", getLocationParams.toBundle())

        return bundle
    }
}
