package app.kml2;

import android.view.View;
import android.view.Window;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui4.ViewUtils2;
import views.ViewUtils;

/** View helpers of the popups and map screens; hands on to ViewUtils and ViewUtils2. */
public final class ViewHelper {

   private ViewHelper() {
   }

   /** Sets the visibility (VISIBLE, INVISIBLE or GONE) at once, without an animation. */
   public static void setVisibility(int visibility, View view) {
      ViewUtils.setVisibility(view, visibility, null);
   }

   /** Gives the dialog window the default dialog width. */
   public static void setWindowWidthDefault(Window window) {
      ViewUtils2.setWindowWidthDefault(window);
   }

   /**
    * Sets the floating button back to its resting look and gives it the icon and the click
    * listeners (a null long-click listener sets none).
    */
   public static void setupFab(FloatingActionButton fab, int iconRes, View.OnClickListener onClick,
         View.OnLongClickListener onLongClick) {
      ViewUtils.setupFab(fab);
      fab.setImageResource(iconRes);
      fab.setOnClickListener(onClick);
      if (onLongClick != null) {
         fab.setOnLongClickListener(onLongClick);
      }
   }
}
