/*
 * Coroutine body that refreshes a text label from a numeric value while a visibility state is
 * false. Each run goes through create, which copies the captured formatter, value and both states
 * into a new instance bound to the given continuation, and then runs invokeSuspend once.
 */
package app.ui7;

import app.units.UnitFormatter;
import androidx.compose.runtime.MutableState;

public final class ZoomLabelEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final UnitFormatter formatter;
   public final double value;
   public final MutableState visible;
   public final MutableState label;

   public ZoomLabelEffect(UnitFormatter formatter, double value, MutableState visible, MutableState label, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.formatter = formatter;
      this.value = value;
      this.visible = visible;
      this.label = label;
   }

   public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
      MutableState visible = this.visible;
      MutableState label = this.label;
      return new ZoomLabelEffect(this.formatter, this.value, visible, label, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((ZoomLabelEffect)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      da.a_2.L(result);
      // While visible holds true, the label keeps its previous text; the body never suspends and
      // returns Unit either way.
      if (!((Boolean)this.visible.getValue()).booleanValue()) {
         UnitFormatter unitFormatter = this.formatter;
         // Formats with the formatter's default decimal count and a single space as separator.
         String text = unitFormatter.formatWithSeparator(unitFormatter.getDefaultDecimals(), this.value, false, " ");
         this.label.setValue(text);
      }

      return kotlin.Unit.INSTANCE;
   }
}
