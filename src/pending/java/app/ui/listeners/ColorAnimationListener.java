/*
 * Turns each frame of an integer-valued ValueAnimator into the background color of a
 * FloatingActionMenu, using the animated value as alpha with the red, green and blue fixed at
 * construction; both variants produce the same color.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu;

/// Listener for updating background color properties of menu.
public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final int blue;
    public final int green;
    public final FloatingActionMenu menu;
    public final int red;

    public ColorAnimationListener(FloatingActionMenu menu, int red, int green, int blue, int variant) {
        this.variant = variant;
        this.menu = menu;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (this.variant) {
            case 0:
                int defStyle = FloatingActionMenu.defStyle;
                Object animatedValue = it.getAnimatedValue();
                // The animator must produce Integer values from 0 to 255. For example, alpha 128
                // with red, green and blue all 0 gives semi-transparent black, 0x80000000.
                this.menu.setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), this.red, this.green, this.blue));
                return;
            default:
                int defStyle2 = FloatingActionMenu.defStyle;
                Object animatedValue2 = it.getAnimatedValue();
                this.menu.setBackgroundColor(Color.argb(((Integer) animatedValue2).intValue(), this.red, this.green, this.blue));
                return;
        }
    }
}
