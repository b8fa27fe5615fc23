package app.views;

import android.view.View;

import app.animation.VisibilityAnimation;

/** Showing of views; hands on to views.ViewUtils. */
public final class ViewHelper {

   private ViewHelper() {
   }

   /** Shows the view (VISIBLE), animated when an animation is given. */
   public static void show(View view, VisibilityAnimation animation) {
      views.ViewUtils.show(view, animation);
   }
}
