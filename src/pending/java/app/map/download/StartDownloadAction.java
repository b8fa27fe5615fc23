package app.map.download;

import app.request.z_2;

import app.store5.StoreMenuRequest;
import app.store5.StoreServerUtils;

import app.model4.FileAnalysis;

import i50.a_2;

/**
 * Asks the store for data on a request. The reply goes to a FileAnalysis built from the view
 * model, name and size given here.
 */
public final class StartDownloadAction implements a_2 {
   public final long size;
   public final StoreMenuRequest request;
   public final String name;
   public final MapDownloadViewModel viewModel;

   public StartDownloadAction(StoreMenuRequest request, MapDownloadViewModel viewModel, String name, long size) {
      this.request = request;
      this.viewModel = viewModel;
      this.name = name;
      this.size = size;
   }

   @Override
   public final Object invoke() {
      String tag = StoreServerUtils.TAG;
      FileAnalysis analysis = new FileAnalysis(this.viewModel, this.name, this.size);
      StoreServerUtils.requestData(this.request, analysis);
      return z_2.a;
   }
}
