package app.zendevo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.common.ScreenMetrics;
import app.ui11.DispatchingFunction;
import app.helper.FragmentHelper;
import app.ui8.LoadingSwitcher;
import app.mapmanager.OfflineMapsFragment;
import app.parse.ValueParser;
import app.ui.ViewHelper;
import app.util5.AppHelper;
import app.viewutil.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List provider based on an expandable list.
 */
public abstract class ExpandableListFragment extends MapTabFragment {

    /**
     * Content view holder.
     */
    public ExpandableListView listView;

    /**
     * Holder for content.
     */
    public DualExpandableAdapter adapter;

    /**
     * Custom list of groups with data.
     */
    public List<DualAdapterGroup> groups;

    /**
     * View for loading/error/empty states.
     */
    public LoadingSwitcher listHelper;

    /**
     * Container for top layout.
     */
    public LinearLayout topContent;

    /**
     * Container for bottom layout.
     */
    public LinearLayout bottomContent;

    /**
     * Final, so every subclass uses this layout and its ids. Subclasses add content only through
     * prepareTopLayout and prepareBottomLayout.
     */
    @Override
    public final View createView2(LayoutInflater inflater, ViewGroup container) {
        // inflate content layout
        View contentView = inflater.inflate(
                R.layout.dual_screen_fragment_left_list, container, false);

        // prepare loading helper
        listHelper = new LoadingSwitcher(R.id.layout_content, contentView);

        // get view for content
        ViewGroup viewLayoutContent = contentView.findViewById(R.id.layout_content);

        // linear layout for top content
        topContent = contentView.findViewById(R.id.linear_layout_top_content);

        // get list view and customize it
        listView = viewLayoutContent.findViewById(R.id.expandable_list_view_left);
        ViewUtils.applyCallback(listView, new DispatchingFunction(28));

        // linear layout for bottom content
        bottomContent = contentView.findViewById(R.id.linear_layout_bottom_content);

        // Loading starts as soon as the view exists. listHelper is non-null from here on, so
        // reloadData proceeds.
        reloadData(null);
        return contentView;
    }

    /**
     * Reload content of this fragment.
     */
    public final void reloadData(final Runnable finishedRunnable) {
        // Before createView2 has run, nothing is loaded and finishedRunnable is never run.
        if (listHelper == null) {
            Logger.e("createView(" + finishedRunnable + "), view not yet ready!");
            return;
        }

        // reset list
        listHelper.showLoading(false);
        // Containers are emptied before the subclass refills them, so repeated reloads do not
        // stack content.
        ViewHelper.unbindViews2(topContent, false);
        prepareTopLayout(topContent);
        ViewHelper.unbindViews2(bottomContent, false);
        prepareBottomLayout();
        // While the background load runs, refreshItems finds no adapter and skips
        // notifyDataSetChanged.
        adapter = null;

        // load content on a background thread
        Thread populateThread = new Thread(new PopulateListTask(this, finishedRunnable, 0));
        populateThread.setPriority(Thread.MIN_PRIORITY);
        populateThread.start();
    }

    /**
     * Fill the top container with optional content.
     */
    public void prepareTopLayout(@NonNull LinearLayout root) {
    }

    /**
     * Fill the bottom container with optional content.
     */
    public void prepareBottomLayout() {
    }

    /**
     * Build groups of items to show.
     */
    public abstract ArrayList<DualAdapterGroup> buildItems();

    /**
     * Show state for missing content.
     */
    public abstract void showEmptyState(LoadingSwitcher helper);

    /**
     * Create instance of {@link ZendeVoActionListener}, if needed.
     */
    @Nullable
    public ZendeVoActionListener createFilter() {
        return null;
    }

    /**
     * Hide dual pane layout from showing. Can be used for lists that do
     * not have details.
     *
     * @return if dual pane should be shown.
     */
    public boolean canShowDetail() {
        return !(this instanceof OfflineMapsFragment);
    }

    /**
     * Refresh all items, or reload the whole content when forced.
     */
    public final void refreshItems(boolean forceFullRefresh, Runnable callback) {
        // The expanded state is saved first, so the populateList after the reload can restore it.
        if (forceFullRefresh) {
            saveExpandedState();
            reloadData(callback);
            return;
        }

        // validate data
        if (groups == null || groups.size() == 0) {
            // With no groups, only the empty state is shown and no item is updated.
            Logger.e("refreshItemAll(), not existing or incorrect data!");
            showEmptyState(listHelper);
            return;
        }

        // update all
        for (int i = 0, size = groups.size(); i < size; i++) {
            // get group item
            DualAdapterGroup group = groups.get(i);
            for (int j = 0; j < group.children.size(); j++) {
                // get child item
                DualAdapterChild item = group.children.get(j);
                updateItem(item);
            }
        }

        // Items are still updated without an adapter; only the list notification is skipped.
        if (adapter == null) {
            Logger.e("refreshAdapter(), adapter is not yet ready");
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Update data from given single item.
     */
    public abstract void updateItem(DualAdapterChild item);

    /**
     * Save expanded groups and scroll position.
     */
    public final void saveExpandedState() {
        // With no groups or no list, nothing is written and any earlier saved state is kept.
        if (groups == null || groups.size() <= 0) {
            return;
        }
        if (listView == null) {
            return;
        }

        // collect all groups that are expanded
        StringBuilder sbGroupState = new StringBuilder();
        // Format is count, a separator, then expanded indexes. Five groups with 0 and 3 expanded
        // give "5||0|3"; the empty token is skipped on restore.
        sbGroupState.append(groups.size());
        sbGroupState.append("|");
        // Bounded by both the group count and listView.getCount().
        for (int i = 0, size = Math.min(groups.size(), listView.getCount()); i < size; i++) {
            if (listView.isGroupExpanded(i)) {
                if (sbGroupState.length() > 0) {
                    sbGroupState.append("|");
                }
                sbGroupState.append(i);
            }
        }

        // save to other
        y8_2.prim.Y0(
                sbGroupState.toString(), getScreen().expandedGroupsKey);
        y8_2.prim.Y0(
                listView.getFirstVisiblePosition(), getScreen().lastScrollIndexKey);
        View firstElement = listView.getChildAt(0);
        // Pixel offset of the first visible row, or 0 when the list has no child views.
        int top = (firstElement == null) ? 0 : firstElement.getTop();
        y8_2.prim.Y0(
                top, getScreen().lastScrollOffsetKey);
    }

    /**
     * Method that validates existing data and shows it in the list.
     */
    public final void populateList(@Nullable Runnable finishedRunnable) {
        // validate data
        if (groups == null || groups.size() <= 0) {
            // The right pane is hidden and finishedRunnable is not run for an empty list.
            showEmptyState(listHelper);
            getScreen().rightContainer.setVisibility(View.GONE);
            return;
        }

        // prepare adapter
        boolean dualPane = ZendeVoFragment.isDualPane(activity);
        // Stored in the field as well, so refreshItems can notify this adapter.
        final DualExpandableAdapter adapter = this.adapter = new DualExpandableAdapter(activity, groups, dualPane);
        adapter.actionListener = createFilter();
        listView.setAdapter(adapter);

        // split views appropriately
        ZendeVoFragment screen = getScreen();
        if (ZendeVoFragment.isDualPane(screen.mainActivity)) {
            // The left pane is capped at half the screen. With panelWidth 800 and screenWidth 1200
            // it gets 600.
            LinearLayout.LayoutParams pane = new LinearLayout.LayoutParams(
                    Math.min(screen.panelWidth, ScreenMetrics.screenWidth / 2), LinearLayout.LayoutParams.MATCH_PARENT);
            screen.leftContainer.setLayoutParams(pane);
        }

        // align scrollbar to left side
        if (dualPane) {
            listView.setBackgroundResource(R.drawable.var_list_right_symbol_line);
            listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        }

        // single group of this type makes the adapter selectable
        if (groups.size() == 1 && groups.get(0).viewType == 2) {
            adapter.selectable = true;
        }

        // expand groups of this type
        for (int i = 0, size = groups.size(); i < size; i++) {
            if (groups.get(i).viewType == 2) {
                listView.expandGroup(i);
            }
        }

        // restore previously expanded groups
        String savedExpandedGroups = (String) y8_2.prim.M0("", getScreen().expandedGroupsKey);
        // Skips a saved value holding only the count, such as "5|". A value like "10|" passes but
        // expands nothing.
        if (savedExpandedGroups.length() > 2) {
            ArrayList<String> groups = FragmentHelper.splitToList(savedExpandedGroups, '|');
            // Saved indexes apply only if the group count is unchanged. An unreadable count parses
            // to 0, which never matches here because groups is non-empty.
            if (ValueParser.toIntOrDefault(0, groups.get(0)) == this.groups.size()) {
                // check all groups
                for (int i = 1, size = groups.size(); i < size; i++) {
                    // split group data to groupIndex
                    if (AppHelper.hasText(groups.get(i))) {
                        // An unreadable index parses to 0 and expands the first group.
                        int groupIndex = ValueParser.toIntOrDefault(0, groups.get(i));
                        listView.expandGroup(groupIndex);
                    }
                }
            }
        }

        // expand groups with hidden children
        for (int i = 0, size = groups.size(); i < size; i++) {
            // Groups with childrenVisible false are always expanded, whatever the saved state
            // says.
            if (!groups.get(i).childrenVisible) {
                listView.expandGroup(i);
            }
        }

        // restore scroll position
        int index = (Integer) y8_2.prim.M0(0, getScreen().lastScrollIndexKey);
        int offset = (Integer) y8_2.prim.M0(0, getScreen().lastScrollOffsetKey);
        listView.setSelectionFromTop(index, offset);

        // set items click listener
        if (activity.hasSubItemTypes()) {
            // mark all children for sub items
            for (int i = 0, size = groups.size(); i < size; i++) {
                DualAdapterGroup group = groups.get(i);
                for (int j = 0, jSize = group.children.size(); j < jSize; j++) {
                    // Every child is marked before the listener is set, including children of
                    // collapsed groups.
                    group.children.get(j).rightItemType = 1;
                }
            }
            listView.setOnChildClickListener(new PickItemClickListener(this, 0));
        } else {
            listView.setOnChildClickListener(new PickItemClickListener(this, 1));
            listView.setOnItemLongClickListener(new ChildLongClickListener(this));
        }

        if (!I) {
            // should we show details for first item?
            if (groups != null && groups.size() > 0
                    && (ZendeVoFragment.isDualPane(activity) || C.getBoolean("restoreLastDetail"))) {
                ZendeVoFragment pickingScreen = getScreen();
                pickingScreen.showLastOrFirstDetail(groups);
                // The flag is removed after use, so a later population in single-pane mode does
                // not reopen the detail.
                C.remove("restoreLastDetail");
            }

            // hide loading layout
            listHelper.setContentVisible(false);

            // send back to launcher data
            if (finishedRunnable != null) {
                finishedRunnable.run();
            }
        }
    }

    /**
     * Method fired when some action on child of the tab sheet is selected.
     *
     * @param childItem selected returned item
     */
    public abstract void onItemClicked(DualAdapterChild childItem);

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause so the next populateList restores expansion and scroll position.
        saveExpandedState();
    }
}
