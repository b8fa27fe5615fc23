package app.gisdashboard

import app.dashboard2.DashboardTopPanel
import com.dradenia.locus.gis.core.MainActivityGis

/**
 * The top dashboard panel of the GIS main screen. Its six slots hold the dashboard item set in the
 * matching slot preference of [DashboardTopPanel], -1 for an empty slot.
 */
class GisDashboardTopPanel(gis: MainActivityGis) : DashboardTopPanel(gis) {

    /** Item of the first slot, -1 when empty. */
    val slot0: Int
        get() = prefItem0.getValue()

    /** Item of the second slot, -1 when empty. */
    val slot1: Int
        get() = prefItem1.getValue()

    /** Item of the third slot, -1 when empty. */
    val slot2: Int
        get() = prefItem2.getValue()

    /** Item of the fourth slot, -1 when empty. */
    val slot3: Int
        get() = prefItem3.getValue()

    /** Item of the fifth slot, -1 when empty. */
    val slot4: Int
        get() = prefItem4.getValue()

    /** Item of the sixth slot, -1 when empty. */
    val slot5: Int
        get() = prefItem5.getValue()
}
