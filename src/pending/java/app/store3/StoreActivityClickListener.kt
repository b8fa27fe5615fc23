package app.store3

import android.view.View
import app.gis.GisUtils

/**
 * Both action codes make the same call, passing holder.a and the activity to
 * showMapDownloadOrDialog.
 */
class StoreActivityClickListener(
    private val screen: StoreItemDetailFragment,
    private val holder: kotlin.jvm.internal.x_2,
    private val action: Int
):View.OnClickListener {

    companion object {
        private const val ACTION_SHOW_OFFLINE = 0
        private const val ACTION_SHOW_HILLSHADING = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_SHOW_OFFLINE -> {
                GisUtils.showMapDownloadOrDialog(holder.a ,screen.storeActivity)
            }
            else -> {
                GisUtils.showMapDownloadOrDialog(holder.a, screen.storeActivity)
            }
        }
    }

}
