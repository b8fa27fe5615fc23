/*
 * No-argument callback that closes the screen's file source; both variant values behave the same,
 * so either value gives this result, and each call returns Unit.
 */
package app.export5;

import kotlin.Unit;

public final class ShareCloseAction implements kotlin.jvm.functions.Function0 {

   public final int variant;

   public final ShareViewModel screen;

   public ShareCloseAction(ShareViewModel screen, int variant) {
      this.variant = variant;
      this.screen = screen;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      ShareViewModel screen = this.screen;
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
