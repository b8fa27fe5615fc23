/*
 * Packs many unrelated callbacks into one function object. Each branch works on the shared items
 * list together with the argument: it places layout children, collects strings or map providers,
 * merges survey metadata, builds list or text UI, filters sensors, or picks table names from SQL
 * rows. The caller fixes the branch once through kind. Every later call then works on the same
 * mutable items list, so the collecting branches grow it across calls.
 */
package app.dispatch

import app.data.GeometryType
import app.file.parse.Record
import app.format.FormatFunction
import app.listitem.RecyclerViewBuilder
import app.autozoom.LayerFactory
import app.locus.tiles.OnlineMapProvider
import app.locus.tiles.VisibilityState
import app.project.DispatchFunction
import app.sensors3.SensorType2
import app.sql.parseCreateColumns
import locus.ui.helpers.TrackUiHelpers
import app.ui7.TextBuilder
import app.util5.AppUtils
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.hardware.location.GisMetadata
import java.sql.ResultSet
import androidx.compose.ui.layout.Placeable.PlacementScope as p1_2
import androidx.compose.ui.layout.Placeable

// Single function object whose behaviour is selected by [kind].
class ActionDispatcher(val kind: Int, val items: ArrayList<Any?>) : (Any?) -> Any? {
    /**
     * Each branch casts p1, and often items, with as, so an argument of the wrong type throws
     * ClassCastException instead of being skipped.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val p = p1 as p1_2
                for (i in items.indices) {
                    val child = items[i] as Placeable
                    p1_2.h(p, child, 0, 0)
                }
            }
            1 -> {
                // Nothing checks for repeats, so the same string can be added twice.
                items.add(p1 as String)
            }
            2 -> {
                // Returns true when the argument equals a record name after that name passes
                // through e80.p_2.r1 with 10; an empty list gives false.
                return (items as ArrayList<Record>).map {
                    e80.p_2.r1(10, it.name.toString())
                }.contains(p1 as String)
            }
            3 -> {
                val metadata = p1 as GisMetadata
                (items as ArrayList<GisMetadata?>).mapNotNull { it?.rmsNorthing }.let {
                    // Northing and easting are overwritten only when at least one item has a
                    // value, so otherwise the argument keeps its own values.
                    if (it.isNotEmpty()) {
                        metadata.rmsNorthing = it.average().toFloat()
                        metadata.sdN = AppUtils.stdDeviation(it)
                    }
                }
                (items as ArrayList<GisMetadata?>).mapNotNull { it?.rmsEasting }.let {
                    if (it.isNotEmpty()) {
                        metadata.rmsEasting = it.average().toFloat()
                        metadata.sdE = AppUtils.stdDeviation(it)
                    }
                }
                // average of an empty list is NaN, which is stored as null
                metadata.rmsElevation = (items as ArrayList<GisMetadata?>).mapNotNull { it?.rmsElevation }
                    .average().takeUnless { it.isNaN() }?.toFloat()
                // All items compensated gives true and all uncompensated gives false. A mix or any
                // null item gives null, and an empty list gives true because all matches
                // vacuously.
                metadata.tiltCompensated = when {
                    (items as ArrayList<GisMetadata?>).all { it?.tiltCompensated == true } -> true
                    (items as ArrayList<GisMetadata?>).all { it?.tiltCompensated == false } -> false
                    else -> null
                }
                metadata.tilt = (items as ArrayList<GisMetadata?>).mapNotNull { it?.tilt }
                    .average().takeUnless { it.isNaN() }?.toFloat()
                // The span runs from the earliest start to the latest stop, so starts of 100 and
                // 90 give 90; with no values the field becomes null.
                metadata.startGpsTimeWeek = (items as ArrayList<GisMetadata?>).mapNotNull { it?.startGpsTimeWeek }.minOrNull()
                metadata.stopGpsTimeWeek = (items as ArrayList<GisMetadata?>).mapNotNull { it?.stopGpsTimeWeek }.maxOrNull()
                metadata.startGpsTimeSeconds = (items as ArrayList<GisMetadata?>).mapNotNull { it?.startGpsTimeSeconds }.minOrNull()
                metadata.stopGpsTimeSeconds = (items as ArrayList<GisMetadata?>).mapNotNull { it?.stopGpsTimeSeconds }.maxOrNull()
            }
            4 -> {
                val u = p1 as RecyclerViewBuilder
                RecyclerViewBuilder.createAdapter(u, items, 0, null, 6)
                u.setListIconDivider()
            }
            5 -> {
                TrackUiHelpers.addListItems(p1 as androidx.compose.foundation.lazy.LazyListScope,
                    items,
                    DispatchFunction(24)
                )
            }
            6 -> {
                val p = p1 as p1_2
                for (i in items.indices) {
                    val f = items[i] as l0.f_2
                    val children = f.b
                    val op = f.g

                    // An entry whose k is still Int.MIN_VALUE stops the whole pass with an
                    // exception before any of its children are placed.
                    if (f.k == Int.MIN_VALUE) {
                        throw IllegalArgumentException("position() should be called first")
                    }

                    for (j in children.indices) {
                        val child = children[j] as Placeable

                        // offsets hold two ints per child, packed here into one long
                        val jj = j * 2
                        // The mask keeps a negative second value from sign-extending into the
                        // upper half: 3 and -1 pack to 0x00000003FFFFFFFF instead of -1.
                        val packedCoordinates =
                            (f.i[jj].toLong() shl 32) or (f.i[jj + 1].toLong() and 0xffffffffL)
                        val c = v3.j_2.d(packedCoordinates, f.c)
                        // The entry's g flag picks between p1_2.s and p1_2.o for all of its
                        // children.
                        if (op) {
                            p1_2.s(p, child, c)
                        } else {
                            p1_2.o(p, child, c)
                        }
                    }
                }
            }
            7 -> {
                with(p1 as TextBuilder) {
                    append(R.string.sen_used_in_track_rec_profiles, style = n3.j_2.e)
                    append(": ")
                    // joinToString with only a transform uses the default ", " separator between
                    // the formatted items.
                    append(items.joinToString(transform = FormatFunction(3)))
                }
            }
            8 -> {
                val info = p1 as SensorInfo
                // A type missing from items gives false at once; a listed type gives true only if
                // it is one of the optional types whose isSupported returns true.
                if (info.type !in items) return false

                return arrayOf(
                    SensorType2.OPTIONAL_PRIMARY.takeIf { it.isSupported() },
                    SensorType2.OPTIONAL_SECONDARY.takeIf { it.isSupported() }
                ).filterNotNull().contains(info.type)
            }
            9 -> {
                val p = p1 as p1_2
                for (i in items.indices) {
                    val child = items[i] as Placeable
                    p1_2.k(p, child, 0, 0)
                }
            }
            10 -> {
                val e = p1 as OnlineMapProvider
                // A provider with minZoom 11 is skipped even when it is visible and supports
                // wrapping.
                if (e.status == VisibilityState.VISIBLE && e.supportsWrapping() && e.minZoom <= 10) {
                    items.add(e)
                }
            }
            11 -> {
                val e = p1 as OnlineMapProvider
                // Adds a map info item for every provider, without the checks of kind 10.
                items.add(LayerFactory.mapInfoItem(e))
            }
            12 -> {
                val e = p1 as OnlineMapProvider
                items.add(LayerFactory.mapInfoItem(e))
            }
            else -> {
                // Any kind outside 0 to 12 lands here and reads the current row, with the name in
                // column 1 and the column definitions in column 2.
                val set = p1 as ResultSet
                val name = set.getString(1)
                val columns = set.getString(2)
                val pairs = parseCreateColumns(columns)
                // The name is kept when q50.c_2.t accepts some parsed column's second value paired
                // with the string of any GeometryType entry.
                if (GeometryType.entries.any { type -> pairs.any { q50.c_2.t(it.second as String, type.toString()) } }) {
                    items.add(name)
                }
            }
        }
        // Every branch except 2 and 8 ends here and returns Unit.
        return Unit
    }
}
