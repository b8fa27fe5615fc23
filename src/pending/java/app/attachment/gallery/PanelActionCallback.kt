/*
 * Serves as a (Any?) -> Unit callback for PanelAttachments, with kind choosing one of three
 * actions. The argument's type depends on kind: a View for 0 and a Boolean for every other kind,
 * so a mismatched argument fails with a ClassCastException.
 */
package app.attachment.gallery

import android.view.View
import app.attachments.AttachmentType
import app.gis.GisUtils
import app.location3.FileUtils
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import java.io.File

internal class PanelActionCallback(
    private val panel: PanelAttachments,
    private val kind: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val view = p1 as View
                // Anchors the add menu at the clicked view and offers seven sources; its own
                // callback is empty.
                panel.showAddMenu(
                    view,
                    GisUtils
                        .asList(
                            DotBase.TAKE_PHOTO,
                            DotBase.SELECT_PHOTO,
                            DotBase.RECORD_AUDIO,
                            DotBase.SELECT_AUDIO,
                            DotBase.SHOOT_VIDEO,
                            DotBase.SELECT_VIDEO,
                            DotBase.SELECT_OTHER))
                { }
            }

            1 -> {
                // A video is taken only when the flag is true.
                val p1 = p1 as Boolean
                if (p1) {
                    panel.takeVideo()
                }
            }

            else -> {
                // For any other kind, panel.viewModel.description holds a recorded audio path.
                // True adds it as an AUDIO attachment with an empty name, and false deletes that
                // file.
                val p1 = p1 as Boolean
                if (p1) {
                    panel.validateAndAddAttachment2(
                        panel.viewModel.description,
                        "",
                        AttachmentType.AUDIO,
                        null)
                } else {
                    val file = File(panel.viewModel.description)
                    FileUtils.deleteQuietly(file, true)
                }
            }
        }
    }

}
