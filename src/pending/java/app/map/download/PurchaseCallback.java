/*
 * Dialog button handler with two behaviours, and both return true. Kind 0 deletes the view model's
 * pending file and then launches the service with no argument. Other kinds clear the view model's
 * pending dialog reference and show a message through CornerTreatment.
 */
package app.map.download;

import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import app.location3.FileUtils;
import app.shape.CornerTreatment;

public final class PurchaseCallback implements ButtonAction {
   public final MapDownloadViewModel viewModel;
   public final int kind;

   public PurchaseCallback(MapDownloadViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final boolean onClick(SidePanelDialog dialog, int which) {
      int kind = this.kind;
      MapDownloadViewModel viewModel = this.viewModel;
      switch(kind) {
      case 0:
         FileUtils fileUtils = FileUtils.instance;
         FileUtils.deleteQuietly(viewModel.pendingFile, true);
         viewModel.launchService(null);
         return true;
      default:
         // The pending dialog reference is cleared before the message is shown, so the view model
         // no longer holds this dialog.
         viewModel.pendingDialog = null;
         int flags = PurchaseActivity.DEFAULT_FLAGS;
         CornerTreatment.showMessage(6, null);
         return true;
      }
   }
}
