/*
 * Drives the add-point button of FabToolsPanel from selection callbacks. Point changes decide
 * whether the button shows and which icon it carries. Geometry type changes show or hide the whole
 * tools panel and hide the button until the next point change.
 */
package app.dashboard2

import android.view.View
import app.animation.VisibilityAnimation
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.selection.ChangeType
import app.selection.ContentChange
import app.selection.GeometryType
import app.selection.SelectionListener
import app.views.setVisibilityAnimated
import app.views.setVisibilityWithAlpha
import com.dradenia.gis.t4gis.R

internal class AddPointController(val owner: FabToolsPanel) : SelectionListener {

    /**
     * Only POINT changes are handled; other change types leave the button as it is.
     */
    override fun onContentChanged(change: ContentChange) {
        if (change.changeType == ChangeType.POINT) {
            val selection = ServiceHelpers.getMainTaskQueue().mapSelection
            val config = selection.config
            val points = selection.points

            // geometry enable check
            val geometryEnabled = selection.activeIndex != -1 &&
                    (ResourceStrings.getBoolean(R.bool.param_enable_multipoint_input, true)
                            || !(points.countActive() >= config.activeIndex))

            // set button visibility
            owner.fabAddPoint.setVisibilityWithAlpha(geometryEnabled, VisibilityAnimation.ALPHA)

            // update icon if visible
            if (geometryEnabled) {
                // With config.activeIndex 3 and 2 active points the icon is ic_ok. At 3 points it
                // becomes ic_add_circle, which is reachable only when multipoint input is enabled,
                // because otherwise geometryEnabled is false once the count reaches
                // config.activeIndex.
                owner.fabAddPoint.setImageResource(
                    if (points.countActive() < config.activeIndex)
                        R.drawable.ic_ok else R.drawable.ic_add_circle
                )
            }
        }
    }

    override fun onGeometryTypeChanged(type: GeometryType) {
        // show or hide panel
        if (type != GeometryType.NONE) {
            owner.dispatchEventAfterRelease(VisibilityAnimation.ALPHA)
        } else {
            owner.dispatchEventAfterPress(VisibilityAnimation.ALPHA)
        }

        // hide add point button
        owner.fabAddPoint.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
    }
}
