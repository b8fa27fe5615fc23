package app.bluetooth

import activity.Activity2
import activity.ProfilePoint

// Names under which DispatchFunction's cases reach their targets.

/** Adds the activity's profile points to [list] (case 1). */
@Suppress("UNCHECKED_CAST")
fun Activity2.addItems(list: ArrayList<Any>) = addPoints(list as ArrayList<ProfilePoint>)
