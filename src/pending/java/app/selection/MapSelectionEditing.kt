package app.selection

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import locus.api.objects.extra.Location
import styles.DistanceUnit

/*
 * The selection's members under the names the editing controller and the selection itself use.
 */

/** Width of the drawn selection line, the radius of its points, in [unit]. */
fun MapSelection.setSelectionRadius(width: Float, unit: DistanceUnit) = setLineWidth(width, unit)

/** Releases the point being edited. */
fun MapSelection.resetEditing() {
    editIndex = -1
}

/** Adds the locations to the selection, after its current points. */
fun MapSelection.setLocations(locations: List<Location>) = addPoints(locations)

fun MapSelection.notifyPointsChanged(from: Int, to: Int, selected: Int) = notifyPoints(from, to, selected)

/** Snapshot of the points, whose data restores them with MapSelectionContent.restoreState. */
fun MapSelection.saveState(): SelectionSnapshot = createSnapshot()

/** Whether a new point is a via point by default (KEY_B_SELECTION_VIA_POINT_DEFAULT). */
val TrackRenderState.fillPref: PrefBoolean
    get() = `fillPref$delegate`.value as PrefBoolean

/** Whether new points snap to map items (KEY_B_SELECTION_ALLOW_SNAPPING). */
val TrackRenderState.snapPref: PrefBoolean
    get() = `extraPref$delegate`.value as PrefBoolean

/** All points, the active ones and the computed ones between them. */
val MapSelectionContent.items: List<SelectionPoint>
    get() = points

/** Adds a point where [alignment] puts it; returns its index in [items] or -1. */
fun MapSelectionContent.addPoint(location: Location, alignment: ScrollAlignment, updateStyle: Boolean): Int =
    findOptimalIndex(location, alignment, updateStyle)

/** Adds a point at [indexInTotal] of [items]; returns its index or -1. */
fun MapSelectionContent.insertPoint(location: Location, indexInTotal: Int, updateStyle: Boolean): Int =
    addPoint(location, indexInTotal, updateStyle)
