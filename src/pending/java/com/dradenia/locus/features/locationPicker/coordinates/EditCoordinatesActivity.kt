/*
 * Lets the user enter a point's coordinates in a swappable numeric input panel and type an
 * elevation in a separate field. getCoordinatesFromCoordinatePanel copies the panel's two values
 * into coordinateX and coordinateY. When the point_editable_z_coordinate resource allows it, the
 * method also parses the elevation text into coordinateZ. The result action reads these fields, so
 * this method has to run before the action does. The companion's getSystemPanel2 turns a numeric
 * system index into the matching panel, and onStop passes lastIndex on under a fixed key.
 */
package com.dradenia.locus.features.locationPicker.coordinates

import app.ui4.AnalyticsParams
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.common.ResourceStrings
import content.ComposeContent
import app.coordinates2.DecimalDegreesEditor
import app.coordinates2.DegreesMinutesEditor
import app.coordinates2.DegreesMinutesSecondsEditor
import app.coordinates2.DualFieldCoordinateFormat
import app.coordinates2.GridCoordinateFormat
import app.coordinates2.UtmCoordinateEditor
import app.coordinates2.NumericInputPanel
import app.coordinates2.TextCoordinateFormat
import app.crs2.CustomProjectionFormat
import app.crs2.ProjectionRegistry
import app.ui10.BaseActivity
import locus.ui.helpers.TrackUiHelpers
import app.util.getTextValue
import java.util.ArrayList

class EditCoordinatesActivity : BaseActivity() {

    private lateinit var container: LinearLayout
    private lateinit var items: ArrayList<*>
    private lateinit var editZ: EditText

    /**
     * Index of the chosen coordinate system. It starts at 0, and in this class it is only read,
     * for the error log and in onStop.
     */
    private var lastIndex = 0
    /**
     * Panel the coordinates are read from. While it is null, the read in
     * getCoordinatesFromCoordinatePanel ends in its catch block and the stored coordinates stay as
     * they were.
     */
    private var coordinatePanel: NumericInputPanel? = null

    // The entered coordinates; internal, as CoordinateResultAction (this screen's OK/cancel callback) reads them.
    internal var coordinateX = 0.0
    internal var coordinateY = 0.0
    internal var coordinateZ = 0.0

    /** The elevation input, under the name the result action uses. */
    val etZ: EditText
        get() = editZ

    /** Reads the entered coordinates into coordinateX/Y/Z, as [getCoordinatesFromCoordinatePanel]. */
    fun updateCoordinates() = getCoordinatesFromCoordinatePanel()

    /**
     * Refreshes the stored coordinates from the panel and the elevation field. Any exception is
     * caught and logged together with lastIndex, whether it comes from a missing panel, a value
     * array that is too short or elevation text that cannot be parsed. Each field not yet written
     * keeps its previous value.
     */
    fun getCoordinatesFromCoordinatePanel() {
        try {
            // check panel
            if (coordinatePanel == null) {
                logW("getCoordinates(), coordinate panel not ready")
            }
            val panel = coordinatePanel!!

            // use stored values unless the panel content was changed
            val coordinates = if (!panel.hasValue) {
                // An unchanged panel returns the values it already holds, so getValues() parses
                // the entered text only after an edit.
                doubleArrayOf(panel.firstValue, panel.secondValue)
            } else {
                panel.getValues()
            }
            // store values
            coordinateX = coordinates[0]
            coordinateY = coordinates[1]

            // z-coordinate
            if (ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)) {
                coordinateZ = getTextValue(editZ, AppFormatter.getDistanceFormats(), AppFormatter::parseDoubleDistance)
            }
        } catch (e: Exception) {
            logE("getCoordinates(), last: $lastIndex", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and a ComposeContent built from the saved state are installed together
        // through TrackUiHelpers.
        TrackUiHelpers.setComposeContentView(
            this, R.layout.edit_coordinates_activity, ComposeContent(6, this, savedInstanceState),
        )
    }

    override fun onStop() {
        super.onStop()
        y8_2.prim.Y0(lastIndex, "KEY_I_GET_COORDINATES_LAST_INDEX")
    }

    override fun getContent() = AnalyticsParams(
        12, "Edit coordinates",
        "EditCoordinatesActivity", null, null
    )

    companion object {
        private val DEFAULT_INDEX = 0;

        // Maps a coordinate-system index to a new input panel. Indexes 1 to 8 and 500 to 503 are
        // fixed: for example, 4 gives TextCoordinateFormat(3) and 501 gives a
        // DegreesMinutesEditor. Any other index is looked up in ProjectionRegistry, and only a
        // CustomProjectionFormat result yields a panel, a GridCoordinateFormat wrapped around it.
        // A missing projection or any other kind is logged as an error and returns null, so
        // callers must handle null.
        @JvmStatic
        fun getSystemPanel2(index: Int): NumericInputPanel? {
            when (index) {
                1 ->
                    return UtmCoordinateEditor()

                2 ->
                    return TextCoordinateFormat(1)

                3 ->
                    return DualFieldCoordinateFormat(0)

                4 ->
                    return TextCoordinateFormat(3)

                5 ->
                    return TextCoordinateFormat(5)

                6 ->
                    return TextCoordinateFormat(2)

                7 ->
                    return TextCoordinateFormat(4)

                8 ->
                    return TextCoordinateFormat(0)

                500 ->
                    return DecimalDegreesEditor()

                501 ->
                    return DegreesMinutesEditor()

                502 ->
                    return DegreesMinutesSecondsEditor()

                503 ->
                    return DualFieldCoordinateFormat(1)

                else -> {
                    val projection = ProjectionRegistry.getProjection(index)
                    if (projection == null) {
                        logE("getSystemPanel($index), cannot obtain cooSystem", null)
                        return null
                    }
                    if (projection is CustomProjectionFormat) {
                        return GridCoordinateFormat(projection)
                    } else {
                        logE("getSystemPanel($index), incorrect system:$projection", null)
                        return null
                    }
                }
            }
        }

        // log warning if enabled for the category
        private fun logW(message: String) {
            // The warning is emitted only when the DEFAULT category's minimum priority value is 5
            // or lower. It goes through Logger.logger, or through LoggerDefault when that is null.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message, null)
            }
        }

        // log error if enabled for the category
        private fun logE(message: String, throwable: Throwable?) {
            // Uses the same gate as logW with a threshold of 6, so a category set to 6 passes
            // errors but drops warnings.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), message, throwable)
            }
        }
    }
}
