package layout

import android.app.Activity
import androidx.annotation.StringRes
import app.common.ResourceStrings
import app.views.ActivityHolder

/**
 * Shows the screen that [holder] holds (built by app.ui8.ContainerBuilder) as the content of
 * [activity]. When the holder has a toolbar, it becomes the activity's action bar with [title];
 * a holder built without a toolbar shows no title.
 */
fun setupToolbar(holder: ActivityHolder, activity: Activity, @StringRes title: Int) {
    activity.setContentView(holder.root)
    holder.toolbar?.let {
        it.setup()
        it.setTitle(ResourceStrings.getString(title))
    }
}
