package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.ResourceStrings
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import java.util.Locale
import android.content.Intent
import app.dashboard3.VariableDefinition
import app.dialog.SidePanelActivity
import app.listitem.ListItemParams
import app.maps.wmts.WmtsMapSource
import com.dradenia.locus.gis.gui.itemDetail.ItemFileDetailsActivity
import locus.api.objects.geoData.Track
import app.gis.GisUtils
import app.kml.KmlContainer
import app.kml.KmlDocument
import app.kml.KmlFeature
import app.kml.KmlFolder
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.readElement
import app.wire.ColorPickerHost
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point

/** Slot of a row: a composable lambda of no arguments, as the callers build it. */
private typealias Slot = Function2<Composer, Int, *>

/**
 * Helpers that screens of the app share: the rows of their lists and small conversions of the
 * values they show or write.
 *
 * The rows are called from code that hands its composer on by hand, so they take the composer, the
 * change flags and the mask of defaulted arguments as the last parameters.
 */
object UiHelpers {

    @Suppress("UNCHECKED_CAST")
    private fun run(content: @Composable () -> Unit, composer: Composer) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }

    @Composable
    private fun Slot.draw() {
        val composer = androidx.compose.runtime.currentComposer
        invoke(composer, 0)
    }

    /**
     * Row of a list: the [headline] with the [overline] above and the [supporting] text below it,
     * between the [leading] and [trailing] content. A [dense] row takes less height, [tonalElevation]
     * (dp) tints its background, [contentColor] colors its texts and icons, a [selected] row is
     * highlighted, and [divider] draws a line under the row.
     */
    @JvmStatic
    @JvmName("ComposeListItemLayout")
    fun ComposeListItemLayout(
        overline: Slot?,
        headline: Slot?,
        supporting: Slot?,
        leading: Slot?,
        trailing: Slot?,
        dense: Boolean,
        tonalElevation: Float,
        contentColor: Color?,
        selected: Boolean,
        divider: Boolean,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        run({
            ListItemLayout(
                overline, headline, supporting, leading, trailing, dense, tonalElevation,
                contentColor, selected, divider, modifier ?: Modifier,
            )
        }, composer)
    }

    @Composable
    private fun ListItemLayout(
        overline: Slot?,
        headline: Slot?,
        supporting: Slot?,
        leading: Slot?,
        trailing: Slot?,
        dense: Boolean,
        tonalElevation: Float,
        contentColor: Color?,
        selected: Boolean,
        divider: Boolean,
        modifier: Modifier,
    ) {
        val colors = MaterialTheme.colorScheme
        Surface(
            modifier = modifier.fillMaxWidth(),
            color = if (selected) colors.secondaryContainer else colors.surface,
            contentColor = contentColor ?: if (selected) colors.onSecondaryContainer else colors.onSurface,
            tonalElevation = tonalElevation.dp,
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = if (dense) 4.dp else 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    leading?.draw()
                    Column(modifier = Modifier.weight(1f)) {
                        if (overline != null) {
                            CompositionLocalProvider(
                                LocalContentColor provides colors.onSurfaceVariant,
                            ) { overline.draw() }
                        }
                        headline?.draw()
                        if (supporting != null) {
                            CompositionLocalProvider(
                                LocalContentColor provides (contentColor ?: colors.onSurfaceVariant),
                            ) { supporting.draw() }
                        }
                    }
                    trailing?.draw()
                }
                if (divider) HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }

    /** [ComposeListItemLayout] for rows that the callers fill slot by slot. */
    @JvmStatic
    fun slotListItem(
        overline: Slot?, headline: Slot?, supporting: Slot?, leading: Slot?, trailing: Slot?,
        dense: Boolean, tonalElevation: Float, contentColor: Color?, selected: Boolean, divider: Boolean,
        modifier: Modifier?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = ComposeListItemLayout(
        overline, headline, supporting, leading, trailing, dense, tonalElevation, contentColor,
        selected, divider, modifier, composer, changed, changed1, defaults,
    )

    /**
     * Row of a list made of values: the [title] with the [label] above and the [subtitle] below
     * it, the [icon] at the start and the [trailingIcon] at the end. Texts are [LabelSpec]s, plain
     * char sequences or string resource ids. [color] tints texts and icons, a [selected] row is
     * highlighted and a [dense] row takes less height.
     */
    @JvmStatic
    @JvmName("ComposeIconCard")
    fun ComposeIconCard(
        label: Any?,
        title: Any?,
        subtitle: Any?,
        icon: ResourceImage?,
        trailingIcon: ResourceImage?,
        color: Color?,
        selected: Boolean,
        dense: Boolean,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        run({
            ListItemLayout(
                overline = label?.let { textSlot(it, small = true) },
                headline = title?.let { textSlot(it, small = false) },
                supporting = subtitle?.let { textSlot(it, small = true) },
                leading = icon?.let { iconSlot(it, color) },
                trailing = trailingIcon?.let { iconSlot(it, color) },
                dense = dense,
                tonalElevation = 0f,
                contentColor = color,
                selected = selected,
                divider = false,
                modifier = modifier ?: Modifier,
            )
        }, composer)
    }

    /** [ComposeIconCard] under the name that dialogs use for their rows. */
    @JvmStatic
    @JvmName("listItem")
    fun listItem(
        label: Any?, title: Any?, subtitle: Any?, icon: ResourceImage?, trailingIcon: ResourceImage?,
        color: Color?, selected: Boolean, dense: Boolean, modifier: Modifier?,
        composer: Composer, changed: Int, defaults: Int,
    ) = ComposeIconCard(label, title, subtitle, icon, trailingIcon, color, selected, dense, modifier, composer, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    private fun textSlot(text: Any, small: Boolean): Slot {
        val content: @Composable () -> Unit = {
            val style = if (small) MaterialTheme.typography.bodySmall else MaterialTheme.typography.bodyLarge
            when (text) {
                is LabelSpec -> Text(text.value, inlineContent = text.inlineContent, style = style)
                is Int -> Text(stringResource(text), style = style)
                else -> Text(text.toString(), style = style, overflow = TextOverflow.Ellipsis)
            }
        }
        return content as Slot
    }

    @Suppress("UNCHECKED_CAST")
    private fun iconSlot(image: ResourceImage, color: Color?): Slot {
        val content: @Composable () -> Unit = {
            Icon(
                painter = painterResource(image.resId),
                contentDescription = null,
                tint = color ?: LocalContentColor.current,
            )
        }
        return content as Slot
    }

    /**
     * Color of the app ([color], packed ARGB) in the form that KML writes: eight hex digits in the
     * order alpha, blue, green, red.
     */
    @JvmStatic
    fun colorToHex(color: Int): String {
        val alpha = color ushr 24 and 0xff
        val red = color shr 16 and 0xff
        val green = color shr 8 and 0xff
        val blue = color and 0xff
        return String.format(Locale.ROOT, "%02x%02x%02x%02x", alpha, blue, green, red)
    }

    /**
     * Color that KML writes as hex digits in the order alpha, blue, green, red ([colorToHex]),
     * packed as ARGB. A leading '#' is skipped; six digits are an opaque color.
     */
    @JvmStatic
    fun parseColorHex(text: String): Int {
        var hex = text.trim().removePrefix("#")
        if (hex.length == 6) hex = "ff$hex"
        val value = hex.toLong(16).toInt()
        val alpha = value ushr 24 and 0xff
        val blue = value shr 16 and 0xff
        val green = value shr 8 and 0xff
        val red = value and 0xff
        return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    /**
     * The x/y anchor of the KML element the reader stands on (hotSpot, overlayXY, screenXY): the
     * attributes x and y with their units xunits and yunits ("fraction", "pixels" or
     * "insetPixels"). A missing or unreadable number is 0 and a missing or unknown unit is
     * fraction.
     */
    @JvmStatic
    fun parseOverlayXY(reader: app.sensor.listener.XmlStreamReader): app.feed.NearestFinder {
        fun unit(name: String): app.feed.OffsetUnit = when (reader.getAttribute(name, false)?.trim()?.lowercase()) {
            "pixels" -> app.feed.OffsetUnit.PIXELS
            "insetpixels" -> app.feed.OffsetUnit.INSET_PIXELS
            else -> app.feed.OffsetUnit.FRACTION
        }
        val xy = app.feed.NearestFinder()
        xy.xAmount = reader.getAttribute("x", false)?.trim()?.toDoubleOrNull() ?: 0.0
        xy.xUnit = unit("xunits")
        xy.yAmount = reader.getAttribute("y", false)?.trim()?.toDoubleOrNull() ?: 0.0
        xy.yUnit = unit("yunits")
        return xy
    }

    /** Whether the KML element [tag] holds other features (Document or Folder). */
    @JvmStatic
    fun isKmlContainerTag(tag: String): Boolean =
        tag.equals("Document", ignoreCase = true) || tag.equals("Folder", ignoreCase = true)

    /** Whether the KML element [tag] is a geometry of a placemark. */
    @JvmStatic
    fun isKmlGeometryTag(tag: String): Boolean = KML_GEOMETRY_TAGS.any { it.equals(tag, ignoreCase = true) }

    /**
     * The KML container [tag] (Document or Folder, see [isKmlContainerTag]) read whole from the
     * host's reader, which stands on its start tag: every child element goes to
     * [KmlContainer.parseChild]. Null for any other tag.
     */
    @JvmStatic
    fun createKmlContainer(tag: String, host: ColorPickerHost, parent: KmlFeature?): KmlFeature? {
        val container: KmlContainer = when {
            tag.equals("Document", ignoreCase = true) -> KmlDocument(host, parent)
            tag.equals("Folder", ignoreCase = true) -> KmlFolder(host, parent)
            else -> return null
        }
        (host.reader as XmlStreamReader).readElement(tag, container) { item, childTag -> item.parseChild(host, childTag) }
        return container
    }

    /**
     * The locations of a KML coordinates text: tuples "longitude,latitude[,altitude]" separated
     * by white space. A tuple without two numbers is left out.
     */
    @JvmStatic
    fun parseCoordinateTuples(text: String): ArrayList<Location> {
        val result = ArrayList<Location>()
        for (tuple in text.trim().split(Regex("\\s+"))) {
            val parts = tuple.split(',')
            val lon = parts[0].trim().toDoubleOrNull() ?: continue
            val lat = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: continue
            val location = Location(lat, lon)
            parts.getOrNull(2)?.trim()?.toDoubleOrNull()?.let { location.setAltitude(it) }
            result.add(location)
        }
        return result
    }

    /** Whether [point] is a pass place of a route (its route action is PASS_PLACE). */
    @JvmStatic
    fun isPassPlace(point: Point): Boolean = GisUtils.getPointExtraType(point) == PointRteAction.PASS_PLACE

    private val KML_GEOMETRY_TAGS = listOf(
        "Point", "LineString", "LinearRing", "Polygon", "MultiGeometry", "Model", "gx:Track", "gx:MultiTrack",
    )

    /** Adds the list row of the dashboard variable [entry] to [list]. */
    @JvmStatic
    fun addFromEntry(list: MutableList<in ListItemParams>, entry: VariableDefinition) {
        list.add(entry.toProto())
    }

    /** Row of the chart of the dashboard variable [entry], titled by the string [titleRes]. */
    @JvmStatic
    fun createChartItem(entry: VariableDefinition, titleRes: Int): ListItemParams =
        entry.toProto().apply { setTitle(ResourceStrings.getString(titleRes)) }

    /** The one manager of the saved WMTS map services, made at the first call. */
    @JvmStatic
    fun getGisSingleton(): WmtsMapSource = WmtsMapSource.getInstance()

    /** Opens the details screen of [track] (found again there by its id) over [activity]. */
    @JvmStatic
    fun showTrackDetails(activity: SidePanelActivity, track: Track) {
        val intent = Intent(activity, ItemFileDetailsActivity::class.java)
        intent.putExtra("trackId", track.a)
        activity.startActivity(intent)
    }

    /** Marks in the extras of a geocoder's [address] what kind of place it is. */
    @JvmStatic
    fun setAddressType(address: android.location.Address, type: geo.geocode.AddressType) {
        val extras = address.extras ?: android.os.Bundle()
        extras.putString("addressType", type.name)
        address.extras = extras
    }

    /** How often each value that [values] yields occurs, in the order first seen. */
    @JvmStatic
    fun countOccurrences(values: Iterable<*>): Map<Any?, Int> = values.groupingBy { it }.eachCount()
}
