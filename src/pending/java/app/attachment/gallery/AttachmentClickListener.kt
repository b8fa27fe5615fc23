package app.attachment.gallery

import android.view.View
import app.common.ScreenMetrics
import com.dradenia.locus.gui.custom.attachments.PanelAttachments

/**
 * Index 0 and 1 both open the add-attachment menu; 2 and any other index pass half the screen
 * width to the gallery's smoothScrollBy.
 */
class AttachmentClickListener(
    @JvmField val panel: PanelAttachments,
    @JvmField val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                panel.showMenuAddAttachment.invoke(view)
            }

            1 -> {
                panel.showMenuAddAttachment.invoke(view)
            }

            2 -> {
                val recyclerView = panel.recyclerView

                // Minus half the width, e.g. -540 for a 1080-pixel screen; other indices pass the
                // positive value.
                recyclerView.smoothScrollBy(-ScreenMetrics.screenWidth / 2, 0)
            }

            else -> {
                val recyclerView = panel.recyclerView

                recyclerView.smoothScrollBy(ScreenMetrics.screenWidth / 2, 0)
            }
        }
    }
}
