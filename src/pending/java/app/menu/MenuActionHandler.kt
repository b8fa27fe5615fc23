/*
 * Serves as several callbacks of the track record screen through one function type, where the
 * constructor's type picks the branch and the input is cast to that branch's expected class.
 * Branch 0 builds the options popup and sets a new handler of type 3 as its item callback. Picks
 * from that popup therefore come back through the else branch, which routes them by the item ids
 * added in branch 0. Every branch returns Unit except the popup item branch, which returns true.
 */
package app.menu

import android.os.Bundle
import android.view.View

import app.AppCore

import attachments.AttachmentType

import callbacks.AttachmentCallback

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground

import common.GuideClickAction

import launchers.SettingsLauncher

import menus.PopupItem

import popups.ActionPopup

import sketch.SketchIntents

import sources.OpenSource
import app.menu.TrackRecordingFragment as TrackRecordFragment

/**
 * Callbacks of the track record screen, chosen by [type]:
 * 0 opens the options popup, 1 the attachments menu, 2 handles a selected sketch background,
 * any other value handles a selected popup item.
 */
class MenuActionHandler(
    private val fragment: TrackRecordFragment,
    private val type: Int
) : (Any?) -> Any {

    /**
     * A value of the wrong class for the chosen type makes the cast throw ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val view = value as View
                val popup = ActionPopup(fragment.act, view, 0, 0)
                popup.addItem(4L, R.string.settings, R.drawable.ic_settings_track_rec)
                val guides = AppCore.getInstance().getGuideManager()
                // The guide item is offered only when the guide manager reports topic 13 as
                // available. Its id 1365 is the one the else branch checks for.
                if (guides.isAvailable(13)) {
                    popup.addItem(1365L, R.string.user_guide, R.drawable.ic_manual, GuideClickAction(guides, popup, 13, 3))
                }
                // Type 3 matches none of the explicit cases, so it reaches the else branch.
                popup.onItemSelected = MenuActionHandler(fragment, 3)
                popup.show(false)
                return Unit
            }

            1 -> {
                val view = value as View
                val attachments = fragment.panelAttachments
                val modes = listOf(
                    AttachmentType.TAKE_PHOTO,
                    AttachmentType.RECORD_AUDIO,
                    AttachmentType.SHOOT_VIDEO
                )
                // The attachments panel of the fragment offers only photo, audio and video capture
                // here.
                attachments.showMenu(view, modes, AttachmentCallback(19))
                return Unit
            }

            2 -> {
                // A null background starts nothing.
                val background = value as SketchBackground?
                if (background != null) {
                    // Request code 101 tags the result of the sketch activity that this starts.
                    fragment.startActivityForResult(SketchIntents.createIntent(fragment.act, background), 101)
                }
                return Unit
            }

            else -> {
                val item = value as PopupItem
                // The Long item id is narrowed to Int and compared with ids 4 and 1365, the two
                // ids added in branch 0. Any other id does nothing.
                val id = item.id.toInt()
                if (id != 4) {
                    if (id == 1365) {
                        val guides = AppCore.getInstance().getGuideManager()
                        guides.show(fragment.act, 13)
                    }
                } else {
                    // Extras sent with the settings screen: type 40 and backMinimize set to false.
                    val bundle = Bundle()
                    bundle.putLong("type", 40L)
                    bundle.putBoolean("backMinimize", false)
                    SettingsLauncher.open(
                        10052L,
                        fragment.act,
                        source = OpenSource.TRACK_RECORD_PANEL,
                        extras = bundle
                    )
                }
                // True is returned for every popup item, including ids that matched no action.
                return true
            }
        }
    }
}
