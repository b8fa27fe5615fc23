/*
 * Button action for a purchase confirmation dialog. When the item is not purchasable, it shows a
 * message built from the item name and the loCoins amount. Otherwise it sends a
 * "purchaseItemVersion" request for one copy of the given version through ShapeHandler, and a
 * PurchaseCallback built from the stored lambda, the screen and the version handles the reply. It
 * returns true in both branches.
 */
package app.store3

import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.shape.CornerTreatment
import app.shape.handler.ShapeHandler
import com.dradenia.locus.api.v1.client.ClientItemRequest
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import locus.ui.helpers.TrackUiHelpers

class PurchaseConfirmListener(
    private val purchasable: Boolean,
    private val screen: StoreItemDetailFragment,
    private val loCoins: Float,
    private val version: StoreItemVersion,
    private val callback: () -> Unit
):ButtonAction {

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        if (!purchasable) {
            val msg = TrackUiHelpers.formatLocoinsRequirement(screen.item.name, loCoins)
            CornerTreatment.showMessage(2, msg)
        } else {
            // This local shadows the constructor's callback lambda. The lambda itself is passed
            // into PurchaseCallback.
            val callback = PurchaseCallback(callback, screen, version)
            ShapeHandler.getInstance().executeRequest("purchaseItemVersion", callback,
                ClientItemRequest().apply {
                    itemId = screen.item.itemId
                    // The explicit label makes sure the listener's version field is read from
                    // inside the ClientItemRequest apply block.
                    versionId = this@PurchaseConfirmListener.version.versionId
                    uniqueId = ""
                    count = 1
                    continueInDownload = false
                }, 3)
        }
        return true
    }

}
