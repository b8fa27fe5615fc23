package app.zendevo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import mapmanager.MapManagerTabAdapter;
import app.pager.TabFragmentAdapter;

/**
 * Implementation of {@link TabFragmentAdapter} used by {@link MapManagerActivity}, which delegates
 * to another tab adapter.
 */
public final class MapManagerPagerAdapter extends TabFragmentAdapter {

    /**
     * Map manager activity which uses current adapter.
     */
    public final MapManagerActivity activity;

    /**
     * Proxy reference to real pager adapter.
     */
    public final MapManagerTabAdapter tabProvider;

    /**
     * Main constructor.
     */
    public MapManagerPagerAdapter(MapManagerActivity activity, FragmentManager fm,
                                  MapManagerTabAdapter tabProvider) {
        super(fm);
        this.activity = activity;
        this.tabProvider = tabProvider;
    }

    @Override
    public final CharSequence getPageTitleForId(long itemId) {
        return tabProvider.getPageTitleForId(itemId);
    }

    /** The title of the tab at {@code position} ({@link #getPageTitle}), as the activity title uses it. */
    public final CharSequence getTabTitle(int position) {
        return getPageTitle(position);
    }

    @Override
    public final Fragment getItem(long itemId) {
        // The provider builds the fragment; the arguments bundle is created when missing so the
        // "tabId" below can always be stored.
        Fragment f = tabProvider.getItem(itemId);
        if (f.getArguments() == null) {
            f.setArguments(new Bundle());
        }
        // Each tab fragment gets its own item ID, which it can read back from its arguments.
        f.getArguments().putLong("tabId", itemId);
        return f;
    }

    @Override
    public final List<Long> getItemList() {
        // When the activity has sub item types, tabs come from pickSubItemTypes in that order, and
        // the provider's list is ignored.
        if (activity.hasSubItemTypes()) {
            List<Long> out = new ArrayList<>();
            for (long itemType : activity.pickSubItemTypes) {
                out.add(itemType);
            }
            return out;
        } else {
            return tabProvider.getItemList();
        }
    }
}
