package app.selection

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint

/**
 * The selection's points under the names the editing controller uses: its points are the active
 * ones, indexed as indexInActive counts them.
 */
fun MapSelectionContent.getAll(): List<SelectionPoint> = getActivePoints()

/** Number of the active points, as [getAll] lists them. */
fun MapSelectionContent.count(): Int = countActive()
