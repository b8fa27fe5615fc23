package views;

import android.view.View;

import app.animation.VisibilityAnimation;

/** Showing and hiding of views; hands on to ViewUtils. */
public final class ViewHelper {

   private ViewHelper() {
   }

   /** Shows the view (VISIBLE), animated when an animation is given. */
   public static void show(View view, VisibilityAnimation animation) {
      ViewUtils.show(view, animation);
   }

   /** Hides the view (GONE), animated when an animation is given. */
   public static void hide(View view, VisibilityAnimation animation) {
      ViewUtils.hide(view, animation);
   }

   /** Sets the floating button back to its resting look; see ViewUtils.setupFab. */
   public static void setupFab(View fab) {
      ViewUtils.setupFab(fab);
   }
}
