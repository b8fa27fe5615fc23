package support

import androidx.activity.ComponentActivity

/**
 * Helper bound to one activity, created when the activity is constructed.
 */
class ActivityHelper(@JvmField val activity: ComponentActivity)
