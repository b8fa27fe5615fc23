/*
 * Click handler that starts a map download through GisUtils, using the screen's storeActivity. The
 * IntRef is read when the click happens, not when the listener is built, so the call uses whatever
 * value the holder has at that moment.
 */
package app.store3

import android.view.View
import app.gis.GisUtils

/**
 * Both action codes make the same call, passing holder.element and the activity to
 * startMapDownload.
 */
class StoreActivityClickListener(
    private val screen: StoreItemDetailFragment,
    private val holder: kotlin.jvm.internal.Ref.IntRef,
    private val action: Int
):View.OnClickListener {

    companion object {
        private const val ACTION_SHOW_OFFLINE = 0
        private const val ACTION_SHOW_HILLSHADING = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_SHOW_OFFLINE -> {
                GisUtils.startMapDownload(holder.element, screen.storeActivity)
            }
            else -> {
                GisUtils.startMapDownload(holder.element, screen.storeActivity)
            }
        }
    }

}
