/*
 * Dialog button handler that restarts a download for the stored name, with null as the second
 * argument. Both kinds take the same action, and the click always returns true.
 */
package app.map.download;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

public final class ErrorDialogCallback implements ButtonAction {
   public final String name;
   public final MapDownloadViewModel viewModel;
   public final int kind;

   public ErrorDialogCallback(MapDownloadViewModel viewModel, String name, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.name = name;
   }

   @Override
   public final boolean onClick(SidePanelDialog dialog, int which) {
      String name;
      switch(this.kind) {
      case 0:
         name = this.name;
         this.viewModel.startDownload(name, null);
         break;
      default:
         name = this.name;
         this.viewModel.startDownload(name, null);
      }

      return true;
   }
}
