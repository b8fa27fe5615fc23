/*
 * Writes the two top-left dashboard values into their views on every call and, only while the
 * presenter's active mode is 13, animates the area view's visibility from the selection config's
 * labelPref.
 */
package app.dashboard2

import app.common.AppFormatter
import app.coordinate.ServiceHelpers
import app.dashboard.DashboardHelper
import app.views.ViewUtils

/**
 * Updates distance and area values on the top-left dashboard.
 */
class DashboardLabelUpdater(
    private val panel: TopLeftDashboardPanel,
    private val topLeftDistance: Double,
    private val topLeftArea: Double
) : () -> Unit {

    /**
     * The values are fixed at construction, so each new pair of values needs a new instance.
     */
    override fun invoke() {
        DashboardHelper.updateItemView(panel.divTopLeftDistance, AppFormatter.getWeightFormats(), topLeftDistance)
        DashboardHelper.updateItemView(panel.divTopLeftArea, AppFormatter.getBearingFormats(), topLeftArea)

        // area is shown only when measuring
        if (panel.activity.presenter.activeMode == 13) {
            ViewUtils.setVisibilityAnimated(panel.divTopLeftArea, ServiceHelpers.getMainTaskQueue().mapSelection.config.labelPref.value, null)
        }
    }
}
