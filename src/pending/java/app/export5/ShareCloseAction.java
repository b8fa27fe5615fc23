package app.export5;

import app.request.z_2;

public final class ShareCloseAction implements i50.a_2 {

   public final int variant;

   public final ShareViewModel screen;

   public ShareCloseAction(ShareViewModel screen, int variant) {
      this.variant = variant;
      this.screen = screen;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      z_2 unit = z_2.a;
      ShareViewModel screen = this.screen;
      // Every variant closes fileSource; the value only tells instances apart.
      switch (variant) {
         case 0:
            screen.fileSource.close();
            return unit;
         default:
            screen.fileSource.close();
            return unit;
      }
   }
}
