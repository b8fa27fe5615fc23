/*
 * A no-argument callback that passes the stored name to the view model's onDownloadClick. Every
 * kind takes this same path and returns Unit.
 */
package app.map.download;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NotifyAction implements Function0 {
   public final String name;
   public final MapDownloadViewModel viewModel;
   public final int kind;

   public NotifyAction(MapDownloadViewModel viewModel, String name, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.name = name;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      String name = this.name;
      MapDownloadViewModel viewModel = this.viewModel;
      switch(kind) {
      case 0:
         viewModel.onDownloadClick(name);
         return unit;
      default:
         viewModel.onDownloadClick(name);
      }

      return unit;
   }
}
