/*
 * Supplies the target size, horizontal padding and layout params that ExtendedFabResize animates a
 * button toward.
 */
package app.fab;

import android.view.ViewGroup;

public interface FabSizeProvider {
    int getHeight();
    int getWidth();
    int getPaddingEnd();
    ViewGroup.LayoutParams getLayoutParams();

    int getPaddingStart();
}
