package com.dradenia.android.library.androidCore.ui.pages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging switch of the app's pager: the GPS screen turns swiping off while its 3D sky plot is
 * shown (the plot takes the drags) and the layer detail screen while an evaluation runs. With paging
 * off the pager neither intercepts nor consumes touches.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerExTest {

    private static ViewPagerEx pagerWithTwoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerEx pager = new ViewPagerEx(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        pager.measure(size, size);
        pager.layout(0, 0, 400, 400);
        return pager;
    }

    private static MotionEvent event(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 100, 0);
    }

    /**
     * A press is consumed and a sideways drag intercepted while paging is on; once it is off both
     * are refused and the pages get the touches.
     */
    @Test
    public void pagingOffRefusesTouches() {
        ViewPagerEx pager = pagerWithTwoPages();
        assertTrue(pager.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200)));
        pager.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 200));
        assertTrue(pager.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 20)));

        ViewPagerEx off = pagerWithTwoPages();
        off.setPagingEnabled(false);
        assertFalse(off.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200)));
        assertFalse(off.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 200)));
        assertFalse(off.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 20)));
    }
}
