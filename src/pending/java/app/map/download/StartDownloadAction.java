/*
 * A no-argument callback that holds a store request, a view model, a name and a size. On each
 * invoke it builds a new FileAnalysis from the view model, name and size and sends the request
 * through StoreServerUtils with that analysis as the handler.
 */
package app.map.download;

import kotlin.Unit;

import app.store5.StoreMenuRequest;
import app.store5.StoreServerUtils;

import app.model4.FileAnalysis;

import kotlin.jvm.functions.Function0;

public final class StartDownloadAction implements Function0 {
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
      return Unit.INSTANCE;
   }
}
