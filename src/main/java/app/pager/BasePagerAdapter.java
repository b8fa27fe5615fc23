package app.pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Base of the app's pager adapters (TabFragmentAdapter, DashboardPagerAdapter). The subclasses
 * work on the ViewPager itself rather than on a plain ViewGroup, so the framework's PagerAdapter
 * callbacks are handed to the pager forms declared here.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public BasePagerAdapter() {
        super();
    }

    /** Creates the page for the position and adds it to the pager. */
    public Object instantiateItem(ViewPager container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Removes the page of the position from the pager. By default the removal is left to
     * finishUpdate(container, object), which subclasses override to drop the page view.
     */
    public void destroyItem(ViewPager container, int position, Object object) {
        finishUpdate(container, object);
    }

    /** Called before the pager changes its pages. */
    public void startUpdate(ViewPager container) {
    }

    /** Called when the pager has finished changing its pages. */
    public void finishUpdate() {
    }

    /** Per-page end of an update; see destroyItem. Nothing by default. */
    public void finishUpdate(ViewPager container, Object object) {
    }

    /** Called with the page object the pager now shows as its current page. */
    public void setPrimaryItem(Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        startUpdate((ViewPager) container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        finishUpdate();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem(object);
    }
}
