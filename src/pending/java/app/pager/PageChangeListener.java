/*
 * Forwards ViewPager page selection to one of two hosts, chosen by kind. Kind 0 treats host as a
 * BaseActivity whose options menu is invalidated, and target as a PageSelectionCallback that is
 * told the new position. Any other kind treats host as a BottomNavigationView and target as a
 * TabFragmentAdapter, selecting the navigation item whose id equals the page's item id. Scroll and
 * scroll-state callbacks do nothing for any kind.
 */
package app.pager;

import android.view.KeyEvent;

import app.ui10.BaseActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;

    public final KeyEvent.Callback host;

    public final Object target;

    public PageChangeListener(KeyEvent.Callback callback, Object obj, int kind) {
        this.kind = kind;
        this.host = callback;
        this.target = obj;
    }

    private final void onPageScrollStarted(int position, float offset, int offsetPixels) {
    }

    private final void onPageSelectedBefore(int position) {
    }

    private final void onPageScrollSettling(int position, float offset, int offsetPixels) {
    }

    private final void onPageSettled(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                ((BaseActivity) this.host).invalidateOptionsMenu();
                ((PageSelectionCallback) this.target).onPageChanged(position);
                break;
            default:
                ((BottomNavigationView) this.host).setSelectedItemId((int) ((TabFragmentAdapter) this.target).getItemId(position));
                break;
        }
    }
}
