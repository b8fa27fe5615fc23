/*
 * Serves the three pages of the altitude manager: fixed item ids 0, 1 and 2 map to the settings,
 * offset-correction and pressure-sensor fragments nested in the activity, with titles read from
 * the activity's string resources. getItemList supplies the ids, and getItem and getPageTitleForId
 * must handle each of them.
 */
package com.dradenia.locus.gui.activities;

import androidx.fragment.app.Fragment;

import com.dradenia.gis.t4gis.R;

import app.pager.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for pages of {@link AltitudeManagerActivity}.
 */
public final class AltitudeManagerPagerAdapter
        extends TabFragmentAdapter {

    /**
     * Parent activity.
     */
    public final AltitudeManagerActivity activity;

    /**
     * Basic constructor.
     */
    public AltitudeManagerPagerAdapter(final AltitudeManagerActivity activity) {
        // Page fragments are handled by the parent activity's support fragment manager.
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(final long itemId) {
        if (itemId == 0) {
            return new AltitudeManagerActivity.SettingsFragment();
        } else if (itemId == 1) {
            return new AltitudeManagerActivity.CorrectionFragment();
        } else if (itemId == 2) {
            return new AltitudeManagerActivity.PressureSensorFragment();
        } else {
            // Ids outside 0..2 yield no fragment.
            return null;
        }
    }

    @Override
    public final List getItemList() {
        // Adding a page means adding its id here and a branch in both getItem and
        // getPageTitleForId.
        List<Long> result = new ArrayList<>();
        result.add((long) 0);
        result.add((long) 1);
        result.add((long) 2);
        return result;
    }

    @Override
    public final CharSequence getPageTitleForId(final long itemId) {
        if (itemId == 0) {
            return activity.getString(R.string.settings);
        } else if (itemId == 1) {
            return activity.getString(R.string.offset);
        } else if (itemId == 2) {
            return activity.getString(R.string.pressure);
        }
        // Unknown ids get a null title.
        return null;
    }
}
