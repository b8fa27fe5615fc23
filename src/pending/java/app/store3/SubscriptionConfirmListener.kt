/*
 * Positive-button action for the subscription dialog. It reads the subscription stored as the tag
 * of the spinner's selected row. If the subscription costs more LoCoins than the user has, it
 * shows how many are missing. Otherwise it sends a purchaseItemVersion request for that period and
 * version, and a StoreCallback handles the reply. It returns true in both cases.
 */
package app.store3

import android.widget.Spinner
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.listitem.ListItemParams
import app.shape.CornerTreatment
import app.shape.handler.ShapeHandler
import com.dradenia.locus.api.v1.client.ClientItemRequest
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import locus.ui.helpers.TrackUiHelpers

class SubscriptionConfirmListener(
    private val spinner: Spinner,
    private val loCoins: Float,
    private val screen: StoreItemDetailFragment,
    private val version: StoreItemVersion
):ButtonAction {

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        // get selected subscription
        val selectedItem = spinner.selectedItem as ListItemParams
        val selectedSubscription = selectedItem.tag as StoreItemSubscription

        // check if user has enough LO coins
        if (selectedSubscription.loCoins > loCoins) {
            val itemName = screen.item.name
            val value = selectedSubscription.loCoins - loCoins
            val msg = TrackUiHelpers.formatLocoinsRequirement(itemName, value)
            CornerTreatment.showMessage(2, msg)
        } else {
            val callback = StoreCallback(screen, version, selectedSubscription)
            ShapeHandler.getInstance().executeRequest("purchaseItemVersion", callback,
                ClientItemRequest(screen.item.itemId, selectedSubscription.period,
                    version.versionId).apply {
                continueInDownload = false
            }, 3)
        }
        return true
    }

}
