package app.selection

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/*
 * The selection's members under the names the editing controller and the selection itself use.
 */

/** Releases the point being edited. */
fun MapSelection.resetEditing() {
    editIndex = -1
}

/** Whether a new point is a via point by default (KEY_B_SELECTION_VIA_POINT_DEFAULT). */
val TrackRenderState.fillPref: PrefBoolean
    get() = `fillPref$delegate`.value as PrefBoolean

/** Whether new points snap to map items (KEY_B_SELECTION_ALLOW_SNAPPING). */
val TrackRenderState.snapPref: PrefBoolean
    get() = `extraPref$delegate`.value as PrefBoolean
