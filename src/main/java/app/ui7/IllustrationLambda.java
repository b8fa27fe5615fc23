/*
 * Replays a counterBadge call with captured arguments, so the same badge can be composed again
 * later from this stored lambda.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class IllustrationLambda implements kotlin.jvm.functions.Function2 {
   public final Integer id;
   public final long startTime;
   public final long endTime;
   public final int count;
   public final Modifier modifier;
   public final int changedFlags;
   public final int defaultFlags;

   public IllustrationLambda(Integer id, long startTime, long endTime, int count, Modifier modifier, int changedFlags, int defaultFlags) {
      super();
      this.id = id;
      this.startTime = startTime;
      this.endTime = endTime;
      this.count = count;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   public Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // Bit 0 is set on the captured flags before updating, e.g. changedFlags 6 becomes 7;
      // defaultFlags pass through unchanged.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      ComposablesKt.counterBadge(this.id, this.startTime, this.endTime, this.count, this.modifier, composer, updatedFlags, this.defaultFlags);
      return kotlin.Unit.INSTANCE;
   }
}
