/*
 * Callback for page changes, with an optional no-op hook when the pager is ready.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageSelectionCallback {
    void onPageChanged(int currentPosition);

    default void onPagerReady(ViewPager vp) {
    }
}
