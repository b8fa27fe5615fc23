/*
 * Restart lambda that stores the arguments of IconSize.drawText so a recomposition can draw the
 * same text again. On invoke it checks only that the incoming flags Integer is not null. It then
 * calls drawText with updateChangedFlags(1), which sets the force bit, so the text always
 * recomposes instead of skipping. The call returns the shared unit value.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import app.range.TextStyleSpec;
import app.request.VoidValue;
import app.scope.LayoutScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextLambda implements Function2 {
   public final ComposableLambda colors;
   public final TextStyleSpec textStyle;
   public final long color;
   public final Function2 leading;
   public final Function2 trailing;
   public final Function2 content;
   public final long minWidth;
   public final long maxWidth;
   public final float lineHeight;
   public final LayoutScope padding;

   /**
    * The final int argument is accepted but not stored.
    */
   public TextLambda(ComposableLambda colors, TextStyleSpec textStyle, long color, Function2 leading, Function2 trailing, Function2 content, long minWidth, long maxWidth, float lineHeight, LayoutScope padding, int i) {
      super();
      this.colors = colors;
      this.textStyle = textStyle;
      this.color = color;
      this.leading = leading;
      this.trailing = trailing;
      this.content = content;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.lineHeight = lineHeight;
      this.padding = padding;
   }

   @Override
   public final Object invoke(Object obj, Object obj1) {
      Composer composer = (Composer)obj;
      ((Integer)obj1).getClass();
      // Arguments are passed in field order, followed by the composer and the forced flags.
      IconSize.drawText(colors, textStyle, color, leading, trailing, content,
              minWidth, maxWidth, lineHeight, padding, composer,
              RecomposeScopeImplKt.updateChangedFlags(1));
      return VoidValue.INSTANCE;
   }
}
