package com.dradenia.locus.gis.gui.layerDb

import android.content.Context
import app.MainActivity

/**
 * Pass action with current time to the hosting activity.
 */
internal class AddEditAttributeDialogReportEvent(
    private val context: Context
): (() -> Unit) {
    override fun invoke() = report()

    /**
     * Pass action 30005 with current time to the activity of [context], if it is a [MainActivity].
     */
    private fun report() {
        // Contexts not backed by a MainActivity are skipped silently; 30005 and the epoch
        // milliseconds are passed unchanged.
        val activity = ContextUtils.getActivity(context) as? MainActivity
        if (activity != null) {
            ActionHandler.handle(activity, 30005, System.currentTimeMillis())
        }
    }
}
