package app.viewutil;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** Window insets of views; hands on to app.views.ViewUtils. */
public final class ViewUtils {

   private ViewUtils() {
   }

   /**
    * On every insets pass, block fills fresh layout params from the window insets and they are
    * applied to the view.
    */
   @SuppressWarnings("unchecked")
   public static void applyCallback(View view, Function2 block) {
      app.views.ViewUtils.applyInsets(view, block);
   }
}
