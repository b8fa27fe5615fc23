package app.map.download;

import app.request.z_2;

import i50.a_2;

/**
 * Both kinds call onDownloadClick with the same name, so kind does not change the outcome.
 */
public final class NotifyAction implements a_2 {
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
      z_2 unit = z_2.a;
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
