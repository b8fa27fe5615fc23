package app.dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import app.colors.IconBuilder
import app.common.AppFormatter
import app.common.TimeFormat
import app.coordinate.CoordUtils
import app.units.UnitDistance
import app.units.UnitFormatter
import com.dradenia.locus.features.dashboard.items.ADashboardItemView
import com.dradenia.locus.features.dashboard.items.DashboardItemBasic
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView

/**
 * Writes values into dashboard items: the raw value, its full and short text and the unit shown
 * beside it. A missing or invalid value shows the formatter's empty text ("--") without a unit.
 */
object DashboardHelper {

    /** Unit in which [setDistance] shows distances. */
    @JvmField
    val unitDistance: UnitDistance = AppFormatter.weightFormats

    /**
     * The value in the default format of [unit], or the empty text when it is null or invalid.
     * Any number is taken (the track statistics that Java callers pass are int, float or double).
     */
    @JvmStatic
    fun setUnitValue(view: DashboardItemBasicView, unit: UnitFormatter, number: Number?) {
        val value = number?.toDouble()
        if (value == null || !unit.isValidValue(value)) {
            setEmpty(view, unit.nullText)
            return
        }
        val format = unit.defaultFormat
        view.setValues(
            value,
            unit.formatNumber(format, value, true),
            unit.formatNumber(format, value, false),
            unit.getUnitSymbol(format, value).toString()
        )
    }

    /** Same as [setUnitValue]. */
    @JvmStatic
    fun setValue(view: DashboardItemBasicView, unit: UnitFormatter, value: Double?) {
        setUnitValue(view, unit, value)
    }

    /** Same as [setUnitValue]. */
    @JvmStatic
    fun setValueWithFormat(view: DashboardItemBasicView, unit: UnitFormatter, value: Double?) {
        setUnitValue(view, unit, value)
    }

    /** Same as [setUnitValue]. */
    @JvmStatic
    fun updateItemView(view: DashboardItemBasicView, unit: UnitFormatter, value: Double?) {
        setUnitValue(view, unit, value)
    }

    /**
     * A value as a text preference stores it (for example the antenna pole height in metres),
     * shown in [unit]; text that is not a number shows the empty text.
     */
    @JvmStatic
    fun applyAssignedFormats(view: DashboardItemBasicView, unit: UnitFormatter, value: String?) {
        setUnitValue(view, unit, value?.trim()?.toDoubleOrNull())
    }

    /** Distance in metres, shown in [unitDistance]. */
    @JvmStatic
    fun setDistance(view: DashboardItemBasicView, distance: Double?) {
        setUnitValue(view, unitDistance, distance)
    }

    /** Same as [setDistance], for a track distance (total, uphill, downhill length). */
    @JvmStatic
    fun setTrackValue(view: DashboardItemBasicView, distance: Float) = setDistance(view, distance.toDouble())

    /** Altitude in metres. */
    @JvmStatic
    fun setAltitude(view: DashboardItemBasicView, altitude: Double?) {
        setUnitValue(view, AppFormatter.distanceFormats, altitude)
    }

    /** Elevation (an ascent or descent) in metres, in the unit of altitudes. */
    @JvmStatic
    fun setElevation(view: DashboardItemBasicView, elevation: Double?) {
        setUnitValue(view, AppFormatter.distanceFormats, elevation)
    }

    /**
     * Same as [setElevation], for a track altitude statistic (minimal or maximal altitude, climb,
     * descent); null (no altitude values collected) shows the empty text.
     */
    @JvmStatic
    fun setNullableValue(view: DashboardItemBasicView, value: Double?) = setElevation(view, value)

    /** A latitude in degrees in the latitude/longitude format of the settings. */
    @JvmStatic
    fun setLatitude(view: DashboardItemBasicView, latitude: Double) {
        val text = CoordUtils.formatLatitude(latitude)
        view.setValues(latitude, text, text, "")
    }

    /** Same as [setLatitude], under the name the map centre latitude item calls. */
    @JvmStatic
    fun setLocationValue(view: DashboardItemBasicView, latitude: Double) = setLatitude(view, latitude)

    /** A longitude in degrees in the latitude/longitude format of the settings. */
    @JvmStatic
    fun setLongitude(view: DashboardItemBasicView, longitude: Double) {
        val text = CoordUtils.formatLongitude(longitude)
        view.setValues(longitude, text, text, "")
    }

    /**
     * Coordinates in the coordinate system of the settings; [formatDesc] as in
     * CoordUtils.formatCoords (the longer form with the system's description part).
     */
    @JvmStatic
    fun setLocation(view: DashboardItemBasicView, latitude: Double, longitude: Double, formatDesc: Boolean) {
        val text = CoordUtils.formatCoords(latitude, longitude, formatDesc)
        view.setValues(0.0, text, text, "")
    }

    /** Same as [setLocation], under the name the one-line coordinates item calls. */
    @JvmStatic
    fun setCoordinates(view: DashboardItemBasicView, latitude: Double, longitude: Double, formatDesc: Boolean) =
        setLocation(view, latitude, longitude, formatDesc)

    /** Speed in metres per second. */
    @JvmStatic
    fun setSpeed(view: DashboardItemBasicView, speed: Float?) {
        setUnitValue(view, AppFormatter.speedFormats, speed?.toDouble())
    }

    /**
     * Accuracy of a location in metres (extras 13 and 14), in the accuracy formatter that the
     * dashboard's accuracy items declare (DashboardMetrics ACCURACY_HORIZONTAL/VERTICAL:
     * getCoordinateFormats) and the GNSS rows and status panel use.
     */
    @JvmStatic
    fun setAccuracy(view: DashboardItemBasicView, accuracy: Float?) {
        setUnitValue(view, AppFormatter.coordinateFormats, accuracy?.toDouble())
    }

    /** A duration in milliseconds as (hours:)minutes:seconds; the empty text when not [valid]. */
    @JvmStatic
    fun setDuration(view: DashboardItemBasicView, durationMs: Long, valid: Boolean) {
        if (!valid) {
            setEmpty(view, null)
            return
        }
        val text = AppFormatter.formatDuration(durationMs, TimeFormat.DYNAMIC).toString()
        view.setValues(durationMs.toDouble(), text, text, "")
    }

    /** Same as [setDuration], under the name the track time items call (total and moving time). */
    @JvmStatic
    fun setTimeValue(view: DashboardItemBasicView, durationMs: Long, valid: Boolean) = setDuration(view, durationMs, valid)

    /**
     * A point in time in milliseconds since 1970 (the time of the last GPS fix) as the time of day,
     * with seconds when [showSeconds]; 0 (no location) shows the empty text.
     */
    @JvmStatic
    fun setDateValue(view: DashboardItemBasicView, timeMs: Long, showSeconds: Boolean) {
        if (timeMs <= 0L) {
            setEmpty(view, null)
            return
        }
        val text = AppFormatter.formatTime(0, timeMs, showSeconds)
        view.setValues(timeMs.toDouble(), text, text, "")
    }

    /** Same as [setDuration], under the name the time to the next waypoint item calls. */
    @JvmStatic
    fun setTime(view: DashboardItemBasicView, durationMs: Long, valid: Boolean) = setDuration(view, durationMs, valid)

    /** Same as [setDateValue], under the name the time of arrival item calls. */
    @JvmStatic
    fun setDateTime(view: DashboardItemBasicView, timeMs: Long, showSeconds: Boolean) = setDateValue(view, timeMs, showSeconds)

    /** A count with the text to show for it (an int, or a long such as the stride count). */
    @JvmStatic
    fun setCount(view: DashboardItemBasicView, count: Number, text: String) {
        view.setValues(count.toDouble(), text, text, "")
    }

    /** A value with the text to show for it, without a unit. */
    @JvmStatic
    fun setValueAndText(view: DashboardItemBasicView, value: Double, text: String) {
        view.setValues(value, text, text, "")
    }

    private fun setEmpty(view: DashboardItemBasicView, nullText: String?) {
        val text = nullText ?: "--"
        view.setValues(0.0, text, text, "")
    }

    /**
     * Gives [view] a new item that shows the dashboard value [itemType]; [styler], when set,
     * styles the item (icon, colours) before the view takes it.
     */
    @JvmStatic
    @JvmOverloads
    fun setupItem(
        view: ADashboardItemView<DashboardItemBasic>,
        itemType: Int,
        styler: ((DashboardItemBasic) -> Any?)? = null,
    ) {
        val item = DashboardItemBasic()
        item.itemType = itemType
        styler?.invoke(item)
        view.setItem(item)
    }

    /**
     * Gives [item] the icon that [builder] describes. [context] is not needed: the builder takes
     * its drawable from the app resources.
     */
    @JvmStatic
    fun applyIcon(item: DashboardItemBasic, builder: IconBuilder, context: Context?) {
        item.icon = builder.buildBitmap()
    }

    /** Same as [applyIcon]. */
    @JvmStatic
    fun bindItem(item: DashboardItemBasic, builder: IconBuilder, context: Context?) = applyIcon(item, builder, context)

    /** Outline of a dashboard row in the layout editor preview. */
    @JvmField
    val borderPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
    }

    // --- gnss: angle and plain number values ---

    /**
     * An angle in degrees (a heading, tilt or declination) in the angle unit; with [normalize]
     * it is an azimuth shown as the app shows them (CoordUtils.normalizeCoordinate: magnetic
     * unless bearings are true, brought into 0..360), otherwise it keeps its sign (tilt). A null
     * angle shows the empty text.
     */
    @JvmStatic
    fun setFloatValue(view: DashboardItemBasicView, angle: Float?, normalize: Boolean) {
        val value = angle?.let { if (normalize) CoordUtils.normalizeCoordinate(it.toDouble(), true, true).toFloat() else it }
        setUnitValue(view, AppFormatter.elevationFormats, value?.toDouble())
    }

    /**
     * Same as [setAccuracy], in the two-argument form that the accuracy items call
     * (DashboardItemBinder2 kinds 4 and 15: extras 13 and 14, registered for ACCURACY_HORIZONTAL
     * and ACCURACY_VERTICAL); every angle caller passes normalize.
     */
    @JvmStatic
    fun setFloatValue(view: DashboardItemBasicView, accuracy: Float?) = setAccuracy(view, accuracy)

    /** Same as [setFloatValue], under the name the waypoint bearing item calls. */
    @JvmStatic
    fun setBearing(view: DashboardItemBasicView, bearing: Float?, normalize: Boolean) = setFloatValue(view, bearing, normalize)

    /** Same as [setFloatValue], under the name the declination, heading, course and map rotation items call. */
    @JvmStatic
    fun setDecimalValue(view: DashboardItemBasicView, angle: Float, normalize: Boolean) = setFloatValue(view, angle, normalize)

    /** A plain number without a unit; whole numbers are shown without decimals. */
    @JvmStatic
    fun setNumberValue(view: DashboardItemBasicView, value: Double) {
        val text = if (value == Math.rint(value) && !value.isInfinite()) value.toLong().toString() else value.toString()
        view.setValues(value, text, text, "")
    }
}
