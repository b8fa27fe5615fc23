/*
 * Handles a click on one speed and scale entry in the auto zoom preference. Mode 0 selects the
 * entry, while any other mode deletes its zoom level, clears the selection if it matched, and
 * redraws.
 */
package app

import android.view.View
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import com.dradenia.locus.settings.dialogs.SpeedScale

internal class ZoomEntryClickListener(
    val owner: PrefAutoZoom.PrefFragment,
    val entry: SpeedScale,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                owner.selectedEntry = entry
                owner.updateViews()
            }
            else -> {
                (owner.factory as PrefAutoZoom).removeZoomLevel(entry.speed)
                val target = entry
                // Uses ==, so the selection is cleared when it equals the removed entry.
                if (owner.selectedEntry == target) {
                    owner.selectedEntry = null
                }
                owner.updateViews()
            }
        }
    }
}
