/*
 * Composable body that draws one toggle item from the captured enabled and centering flags,
 * passing body on as the callback, unless Compose lets it skip.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
   public final boolean enabled;
   public final kotlin.jvm.functions.Function0 titleAction;
   public final kotlin.jvm.functions.Function1 body;
   public final boolean isCentered;

   public ContentLambda(boolean enabled, kotlin.jvm.functions.Function0 titleAction, kotlin.jvm.functions.Function1 body, boolean isCentered) {
      super();
      this.enabled = enabled;
      this.titleAction = titleAction;
      this.body = body;
      this.isCentered = isCentered;
   }

   public Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      int flags = ((Number)flagsArg).intValue();
      boolean shouldRun;
      // Only the value 2 in the low two bits allows skipping: flags 2 gives 2&3 = 2 and may skip,
      // while 0, 1 or 3 always run.
      if ((flags & 3) != 2) {
         shouldRun = true;
      } else {
         shouldRun = false;
      }

      ComposerImpl composerImpl = (ComposerImpl)composer;
      if (shouldRun || !composerImpl.getSkipping()) {
         // the body is only passed on when a title action exists
         kotlin.jvm.functions.Function1 callback;
         if (this.titleAction != null) {
            callback = this.body;
         } else {
            callback = null;
         }

         ComposablesKt.drawToggleItem(this.enabled, callback, this.isCentered, null, composerImpl, 0, 8);
      } else {
         // Reached only when skipping is allowed and the composer is skipping, so the previous
         // output is kept.
         composerImpl.skipToGroupEnd();
      }

      return kotlin.Unit.INSTANCE;
   }
}
