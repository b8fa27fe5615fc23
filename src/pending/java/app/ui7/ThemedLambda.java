/*
 * Replays a titledSection call with its captured enabled flag, content, two StyledText values,
 * menu item, clip flag and Modifier, so the section can be composed again from this stored lambda.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ThemedLambda implements kotlin.jvm.functions.Function2 {
   public final boolean enabled;
   public final kotlin.jvm.functions.Function1 content;
   public final StyledText topColor;
   public final StyledText bottomColor;
   public final MenuItemBase modifier;
   public final boolean clip;
   public final Modifier shape;
   public final int changedFlags;
   public final int defaultFlags;

   public ThemedLambda(boolean enabled, kotlin.jvm.functions.Function1 content, StyledText topColor, StyledText bottomColor, MenuItemBase modifier, boolean clip, Modifier shape, int changedFlags, int defaultFlags) {
      super();
      this.enabled = enabled;
      this.content = content;
      this.topColor = topColor;
      this.bottomColor = bottomColor;
      this.modifier = modifier;
      this.clip = clip;
      this.shape = shape;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   public Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // Bit 0 is forced on the captured changedFlags, e.g. 4 becomes 5, while defaultFlags are
      // passed unchanged as the last argument.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      ComposablesKt.titledSection(this.enabled, this.content, this.topColor, this.bottomColor, this.modifier, this.clip, this.shape, composer, updatedFlags, this.defaultFlags);
      return kotlin.Unit.INSTANCE;
   }
}
