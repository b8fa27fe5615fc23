package app.ui;

import android.view.View;

import app.ui4.ViewUtils;

/** View tree helpers; hand on to app.ui4.ViewUtils. */
public final class ViewHelper {

   private ViewHelper() {
   }

   /** Clears the views under view (all levels when recursive); a null view is only logged. */
   public static void unbindViews2(View view, boolean recursive) {
      ViewUtils.unbindViews2(view, recursive);
   }
}
