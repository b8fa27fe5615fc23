package host;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.pager.PageSelectionCallback;

import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

/**
 * Pager callback of {@link AltitudeManagerActivity}: once the pager is laid out it opens the
 * starting tab. After recreation that is the pager position kept in the saved state under "tabId";
 * on a fresh start it is the page of the adapter id that the launch intent carries under "tabId"
 * (the first page when none is given).
 */
public final class ActionHost implements PageSelectionCallback {

    public final AltitudeManagerActivity activity;

    public final Bundle savedInstanceState;

    public ActionHost(AltitudeManagerActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onPageChanged(int currentPosition) {
    }

    @Override
    public void onPagerReady(ViewPager vp) {
        int position;
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("tabId");
        } else {
            long tabId = activity.getIntent().getLongExtra("tabId", 0L);
            position = activity.pagerAdapter.indexOfItemId(tabId);
        }
        vp.setCurrentItem(position);
    }
}
