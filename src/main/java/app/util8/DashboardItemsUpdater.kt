package app.util8

import android.util.SparseArray

/**
 * Dashboard item views of a screen, by the id of the variable each shows. The dashboard stats
 * updater walks them and refreshes each view with the refresher of its variable.
 */
class DashboardItemsUpdater : SparseArray<Any>()
