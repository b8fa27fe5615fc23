/*
 * Packs many unrelated one-argument callbacks into one function type, with the constructor's
 * dispatchId fixing which branch every later invoke call runs. The argument arrives untyped and
 * each branch casts it to the type it expects, so pairing an id with the wrong kind of argument
 * fails at the cast. Setter branches write export preferences through the ExportFactories holders
 * and BasePreference.setValueChecked, while lookup branches turn stored names or ids back into
 * enum values. Other branches check colors, strings and files, configure UI containers, close a
 * geodata database in the background or fill license sections.
 */
package app.export7

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.calibration.TrackState
import app.common.ResourceStrings
import app.database.CloseTask
import app.database.DbGeoData
import app.data.GeoDataHolder
import coil3.request.ImageRequest
import app.graphics.SvgCache
import app.image.MultiHandler
import app.listitem.ListItemParams
import app.location3.FileExtensions
import app.location3.FileUtils
import app.notify.BasePreference
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.InnerViewType
import app.ui8.ToolbarMode
import app.util5.AppUtils
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import config.LicenseSection
import config.LicenseType
import java.io.File

/**
 * Runs one of several small callbacks, selected by [dispatchId].
 */
class ActionHandler(@JvmField val dispatchId: Int) : (Any?) -> Any? {
    /**
     * Returns Unit for branches that only cause side effects and a value for the rest; the id
     * never changes, so one instance always runs the same branch.
     */
    override fun invoke(p1: Any?): Any? =
        when (dispatchId) {
            0 -> {
                // Only the cast runs: a non-String or null argument throws ClassCastException, and
                // any string is accepted and ignored.
                p1 as String
                Unit
            }

            1 -> {
                val value = p1 as Boolean
                BasePreference.setValueChecked(ExportFactories.outputFactory.value as PrefBoolean, value)
                Unit
            }

            2 -> {
                val format = p1 as ExportFormat
                BasePreference.setValueChecked(ExportFactories.sourceFactory.value as PrefString, format.name)
                // The separator follows the chosen format only when this boolean resource allows
                // it, which defaults to true; the format itself is written first either way.
                if (ResourceStrings.getBoolean(R.bool.param_csv_separator_auto_change_by_format, true)) {
                    BasePreference.setValueChecked(ExportFactories.targetFactory.value as PrefString, format.separator.name)
                }
                Unit
            }

            3 -> {
                val format = p1 as ExportFormat
                DropdownMenuItemParams(text = format.label)
            }

            4 -> {
                val format = p1 as CoordinateFormat
                BasePreference.setValueChecked(ExportFactories.itemFactory.value as PrefLong, format.id.toLong())
                Unit
            }

            5 -> {
                val format = p1 as CoordinateFormat
                DropdownMenuItemParams(text = format.label)
            }

            6 -> {
                val value = p1 as Boolean
                BasePreference.setValueChecked(ExportFactories.settingFactory.value as PrefBoolean, value)
                Unit
            }

            7 -> {
                val name = p1 as String
                // singleOrNull yields null for an unknown name, so a stale or empty stored value
                // falls back to CSV instead of throwing.
                ExportFormat.entries.singleOrNull { it.name == name } ?: ExportFormat.CSV
            }

            8 -> {
                // The stored Long is narrowed to a Byte to match the id type, keeping only its low
                // eight bits: 257 becomes 1, so it would match the entry whose id is 1.
                val id = (p1 as Long).toByte()
                CoordinateFormat.entries.singleOrNull { it.id == id } ?: CoordinateFormat.XYZ_CENTROID
            }

            9 -> {
                val name = p1 as String
                // An unrecognised stored name falls back to COMMA in the same way.
                ColumnSeparator.entries.singleOrNull { it.name == name } ?: ColumnSeparator.COMMA
            }

            10 -> {
                p1 as TrackState?
                Unit
            }

            11 -> p1 as String
            12 -> p1 as String
            13 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String?
                var value = entry.value
                // Only object arrays match Array<*> and are printed by content, so key "size" with
                // arrayOf(1, 2) gives "size : [1, 2]"; primitive arrays and other values use their
                // own toString.
                if (value is Array<*>) {
                    value = value.contentToString()
                }
                "$key : $value"
            }

            // true when no color carries any alpha
            14 -> (p1 as IntArray).all { it ushr 24 == 0 }

            // true when the visible colors differ by less than 12 in every channel
            15 -> {
                // Fully transparent colors are left out so they never widen a channel's range; if
                // none remain, the result is true.
                val colors = (p1 as IntArray).filter { Color.alpha(it) != 0 }
                if (colors.isEmpty()) {
                    true
                } else {
                    // Example: visible reds of 100 and 111 give a range of 11, which passes, while
                    // 100 and 112 give 12, which fails.
                    val redRange = colors.maxOf { Color.red(it) } - colors.minOf { Color.red(it) }
                    val greenRange = colors.maxOf { Color.green(it) } - colors.minOf { Color.green(it) }
                    val blueRange = colors.maxOf { Color.blue(it) } - colors.minOf { Color.blue(it) }
                    listOf(redRange, greenRange, blueRange).all { it < 12 }
                }
            }

            16 -> (p1 as String).isNotBlank()

            // Zero counts as valid; only negative values yield false.
            17 -> (p1 as Int) >= 0

            18 -> {
                val holder = p1 as GeoDataHolder
                val db: DbGeoData = holder.database
                // Milliseconds since the database was opened, handed on to the close task.
                val elapsed = System.currentTimeMillis() - db.openTime
                // The close runs on the database's own task executor; submit returns at once, so
                // this branch does not wait for the close to finish.
                db.taskQueue.executor.submit(CloseTask(db, elapsed, "[DbGeoData] close()"))
                Unit
            }

            19 -> {
                val enabled = p1 as Boolean
                // True maps to the always-record value and false to the never-record value, each
                // stored as the string form of its integer resource.
                Prefs.nmeaRecordMode.setValueChecked(
                    if (enabled) ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS).toString()
                    else ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_NEVER).toString()
                )
                Unit
            }

            20 -> {
                p1 as String
                Unit
            }

            21 -> {
                val item = p1 as ListItemParams
                DropdownMenuItemParams(text = StyledText(item.title.toString(), 0))
            }

            22 -> (p1 as String).isBlank()

            23 -> {
                val file = p1 as File
                // The extension is taken from the file name alone, so the file need not exist.
                FileUtils.getExtension(file.name) in FileExtensions.xmlExtensions
            }

            24 -> {
                val builder = p1 as ContainerBuilder
                builder.toolbarMode = ToolbarMode.BASE
                builder.showToolbar = true
                builder.innerViewType = InnerViewType.SCROLL_VIEW
                builder.fillViewport = true
                Unit
            }

            25 -> {
                val builder = p1 as ContainerBuilder
                builder.toolbarMode = ToolbarMode.BASE
                builder.showToolbar = true
                // Unlike branch 24, this uses a recycler view and leaves fillViewport unchanged.
                builder.innerViewType = InnerViewType.RECYCLER_VIEW
                Unit
            }

            26 -> {
                val request = p1 as ImageRequest
                val drawable: Drawable? = AppUtils.getDrawable(request.context, R.drawable.ic_warning)
                // When the warning icon cannot be loaded, the failure is reported through
                // MultiHandler and the branch yields null instead of a bitmap.
                if (drawable != null) {
                    SvgCache.toBitmap(drawable)
                } else {
                    MultiHandler.throwIllegalState("Invalid resource ID: " + R.drawable.ic_warning)
                    null
                }
            }

            27 -> {
                val section = p1 as LicenseSection
                // Each license branch sets the license type and the path of its bundled text, then
                // adds project links.
                section.licenseType = LicenseType.APACHE_2
                section.licenseText = "license/lic_apache_2.0.txt"
                section.addLink("https://plus.codes/", "Web")
                section.addLink(
                    "https://github.com/google/open-location-code",
                    "GitHub",
                )
                Unit
            }

            28 -> {
                val section = p1 as LicenseSection
                section.licenseType = LicenseType.LGPL_30
                section.licenseText = "license/lic_lgpl_3.0.txt"
                section.addWebLink("https://github.com/mapsforge/mapsforge")
                Unit
            }

            else -> {
                // Every id not matched above, including negative ids and ids above 28, lands here
                // and expects a LicenseSection.
                val section = p1 as LicenseSection
                section.addWebLink("https://www.dropbox.com/developers-v1/core")
                Unit
            }
        }
}
