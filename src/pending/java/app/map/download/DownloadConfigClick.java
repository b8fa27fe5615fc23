/*
 * Click handler for the download configuration screen. Kind 0 resets the view model state. Other
 * kinds apply the form input, check the expiry value and then start the download.
 */
package app.map.download;

import android.view.View;

import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;

import app.coordinate.ServiceHelpers;

public final class DownloadConfigClick implements View.OnClickListener {
   public final MapDownloadConfigActivity activity;
   public final int kind;

   public DownloadConfigClick(MapDownloadConfigActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      MapDownloadConfigActivity activity = this.activity;
      switch(kind) {
      case 0:
         activity.viewModel.resetState();
         break;
      default:
         int index = MapDownloadConfigActivity.DEFAULT_INDEX;
         // applyInput runs before the expiry check and before buildConfig.
         activity.applyInput();
         MapDownloadViewModel viewModel = activity.viewModel;
         // The check applies only when lowSize is set. A negative expiryDays shows an error on the
         // expiry field and returns without starting a download, while zero or more passes.
         if (viewModel.lowSize) {
            int expiryDays = viewModel.expiryDays;
            if (expiryDays < 0) {
               ServiceHelpers.showFieldError(activity.expiryInput, 1);
               return;
            }
         }

         // The config is built with true and the download is started with false.
         viewModel.startDownloadInternal(activity.buildConfig(true), false);
      }

   }
}
