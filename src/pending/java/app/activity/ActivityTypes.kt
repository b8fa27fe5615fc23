package app.activity

import activity.Activity2
import activity.RecentActivities
import app.listitem.ListItemParams

/**
 * Activity types as the dashboard's activity chooser lists them.
 */
object ActivityTypes {

    /** Activities the user picked lately, most recent first. */
    @JvmStatic
    fun getRecentlyUsed(): List<Activity2> = RecentActivities.getRecentActivities()

    /** List item (name, icon) of activity [activityId]. */
    @JvmStatic
    fun createItem(activityId: Int): ListItemParams = RecentActivities.createRecentItem(activityId)
}
