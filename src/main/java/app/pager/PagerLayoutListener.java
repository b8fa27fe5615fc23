/*
 * One-shot layout listener: on the pager's first global layout it unregisters itself, then calls
 * onPagerReady on the callback.
 */
package app.pager;

import android.view.ViewTreeObserver;

import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;

public final class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PageSelectionCallback listener;
    public final ViewPagerEx pager;

    public PagerLayoutListener(ViewPagerEx vp, PageSelectionCallback listener) {
        this.pager = vp;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first keeps later layout passes, including ones the callback
        // causes, from calling it again.
        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener.onPagerReady(pager);
    }
}
