/*
 * Renders one piece of a location row as a composable lambda: a text label when mode is 0, and an
 * avatar icon for any other mode. For coordinate and map sources the label shows the point's
 * formatted latitude and longitude. Other non-point sources use the title or icon of the single
 * registered source whose id matches, and fall back to the point's own name or icon when there is
 * no such source. Point sources always show the point's name or icon.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.getlocation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import app.geo2.getIcon
import app.getlocation.SourceOptions
import app.ui7.BitmapImageParams
import app.ui7.ImageParams
import app.ui7.StatusIconKt
import app.ui7.StyledText
import app.ui7.TextLabel
import app.util.IteratorErrors
import com.dradenia.locus.features.getLocation.GetLocationValue

/**
 * Composable content for a [GetLocationValue]: the title of its source when [mode] is 0,
 * the icon of its source otherwise.
 */
class LocationRowLambda(val locationValue: GetLocationValue, val mode: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                composer as ComposerImpl
                // Drawing is bypassed only when the low two bits of changed equal 2 and the
                // composer reports it is skipping; otherwise the label is rebuilt.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val text: StyledText
                    // Only these two source ids show raw coordinates; POINT_ID falls through to
                    // the final branch and shows the point name.
                    if (locationValue.sourceId in listOf(SourceOptions.COORDINATES.id, SourceOptions.MAP_ID)) {
                        // get coordinate string
                        val location = locationValue.point.location
                        val coordinates = CoordUtils.formatCoords(
                                location.latitude, location.longitude, false).toString()
                        text = StyledText(coordinates, 0)
                    } else if (locationValue.sourceId != SourceOptions.POINT_ID) {
                        // use the only registered source with the requested id
                        val option = ServiceHelpers.instance().sourceRegistry().sources().singleOrNull {
                            it.id() == locationValue.sourceId
                        }
                        if (option != null) {
                            // The registered source's title is used as-is, already styled, rather
                            // than being wrapped in a new StyledText.
                            text = option.title()
                        } else {
                            // check additional sources (none registered)
                            ServiceHelpers.instance().sourceExtensions()
                            val extensions = ArrayList<Any>().iterator()
                            if (extensions.hasNext()) {
                                throw IteratorErrors.unexpectedElement(extensions)
                            }

                            // otherwise use name of the point
                            text = StyledText(locationValue.point.name, 0)
                        }
                    } else {
                        // Point sources skip the registry lookup entirely.
                        text = StyledText(locationValue.point.name, 0)
                    }
                    TextLabel(text, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composer, 8, 0, 524286)
                } else {
                    // Leaves the previously composed label in place for this group.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                composer as ComposerImpl
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The point's bitmap is fetched before branching, so it is loaded even when a
                    // source icon ends up being used.
                    val bitmap = locationValue.point.getIcon(0)
                    val icon: ImageParams
                    if (locationValue.sourceId != SourceOptions.POINT_ID) {
                        // use icon of the only registered source with the requested id
                        val option = ServiceHelpers.instance().sourceRegistry().sources().singleOrNull {
                            it.id() == locationValue.sourceId
                        }
                        // A matching source with no icon is handled like a missing source and
                        // falls back to the point bitmap.
                        val optionIcon = option?.icon()
                        if (optionIcon != null) {
                            icon = optionIcon
                        } else {
                            // check additional sources (none registered)
                            ServiceHelpers.instance().sourceExtensions()
                            val extensions = ArrayList<Any>().iterator()
                            if (extensions.hasNext()) {
                                throw IteratorErrors.unexpectedElement(extensions)
                            }

                            // otherwise use icon of the point
                            icon = BitmapImageParams(bitmap, null, 6)
                        }
                    } else {
                        // Same bitmap wrapping as the fallback, so point sources and unmatched
                        // sources look alike.
                        icon = BitmapImageParams(bitmap, null, 6)
                    }
                    StatusIconKt.drawAvatarImage(icon, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
