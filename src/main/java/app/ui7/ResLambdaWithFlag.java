/*
 * Replays a counterBadge call with the captured id, time range, count and modifier, like
 * IllustrationLambda but with a fixed changed-flags input.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Captures drawIntSlider arguments.
 * drawIntSlider is the counterBadge that IllustrationLambda replays with the same fields.
 */
public final class ResLambdaWithFlag implements kotlin.jvm.functions.Function2 {
   public final Integer id;
   public final long startTime;
   public final long endTime;
   public final int count;
   public final Modifier modifier;
   public final int changed;

   /**
    * The sixth constructor argument is not stored; the last one becomes changed and is passed as
    * counterBadge's final argument.
    */
   public ResLambdaWithFlag(Integer id, long startTime, long endTime, int count, Modifier modifier, int unusedFlags, int changed) {
      super();
      this.id = id;
      this.startTime = startTime;
      this.endTime = endTime;
      this.count = count;
      this.modifier = modifier;
      this.changed = changed;
   }

   public Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // A fixed constant is updated rather than any captured value, so every invocation passes the
      // same flags whatever flagsArg holds.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
      ComposablesKt.counterBadge(this.id, this.startTime, this.endTime, this.count, this.modifier, composer, updatedFlags, this.changed);
      return kotlin.Unit.INSTANCE;
   }
}
