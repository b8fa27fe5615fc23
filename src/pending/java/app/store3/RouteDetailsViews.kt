package app.store3

import android.view.ViewGroup
import app.ui6.MultiRoleHolder
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.nex3z.flowlayout.FlowLayout

// The route-details views of a MultiRoleHolder built for a StoreItemDetailFragment, under the
// names the fragment reads them by (see that constructor for which slot holds which view).

/** Root of the inflated route-details stub. */
val MultiRoleHolder.rootView: ViewGroup
    get() = firstHandle as ViewGroup

/** Difficulty item (track_stats_01). */
val MultiRoleHolder.dashDiff: DashboardItemBasicView
    get() = tertiaryHandle as DashboardItemBasicView

/** Container of the item flag chips (track_flags). */
val MultiRoleHolder.viewFlags: FlowLayout
    get() = cache as FlowLayout

/** Distance item (track_stats_03). */
val MultiRoleHolder.dashDist: DashboardItemBasicView
    get() = secondHandle as DashboardItemBasicView

/** Track time item (track_stats_04). */
val MultiRoleHolder.dashTime: DashboardItemBasicView
    get() = thirdHandle as DashboardItemBasicView

/** Uphill item (track_stats_05). */
val MultiRoleHolder.dashEleUp: DashboardItemBasicView
    get() = primaryHandle as DashboardItemBasicView

/** Downhill item (track_stats_06). */
val MultiRoleHolder.dashEleDown: DashboardItemBasicView
    get() = secondaryHandle as DashboardItemBasicView
