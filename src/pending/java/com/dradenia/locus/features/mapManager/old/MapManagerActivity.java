/*
 * Hosts the map manager screen: a tab pager of map-source fragments in a view flipper, whose
 * second page shows one secondary fragment kept under TAG_FRAGMENT_SECONDARY. Static entry points
 * record a tab id under KEY_L_MapManager_TAB_LAST_ACTIVE and launch the activity, or hand an
 * add-map request straight to the tab with item id 4 when the caller is already this screen.
 * displayMode is the state that showFragment sets and that handleNavigation, updateToolbarTitle,
 * refreshFragments and onCreateOptionsMenu read. The options menu switches the blank map theme,
 * toggles the WMS tab flag, and opens settings or the manual. Event handlers either refresh every
 * tab or open the add-web-service dialog.
 */
package com.dradenia.locus.features.mapManager.old;

import app.tasks.Callback2;

import app.mapmanager.ActivityCallback;
import app.mapmanager.AddMapsClickListener;
import app.mapmanager.MapManagerTabFactory;
import app.mapmanager.MapManagerTask;
import app.mapmanager.WebServiceMapsFragment;
import mapmanager.WebServiceMapsTab;

import app.dialog.NavigationButton;
import app.dialog.SidePanelActivity;

import app.zendevo.ActionItemFragment;
import app.zendevo.DualAdapterChild;
import app.zendevo.ZendeVoFragment;
import app.zendevo.ExpandableListFragment;
import app.zendevo.MapManagerPagerAdapter;

import app.pager.TabFragmentAdapter;

import app.ui10.BaseActivity;

import app.ui4.ActionListener;
import app.ui4.AnalyticsParams;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import app.common.ResourceStrings;

import app.getstring.OnGetStringResult;

import app.holder.FullyDrawnReporter;

import app.util.android.AndroidUtils;

import app.media.AppUtils;

import app.reflect2.MathUtils;

import app.colors.ButtonStyle;
import app.colors.ColorUtils;
import app.colors.IconBuilder;

import app.coordinate.ServiceHelpers;

import manual.ManualHelper;

import app.actions5.ActionRegistry;

import app.action.ActionId;

import app.map.FileMapSource;
import app.map.MapHelper;

import app.locus.tiles.OnlineManager;

import views.ViewHelper;

import fragments.ScreenFragmentManager;
import fragments.ScreenTransaction;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.viewpager.widget.ViewPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.android.library.androidCore.ui.views.ViewFlipperSafe;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gui.screens.getString.GetStringResult;
import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.google.android.gms.internal.firebase_auth_api.y8_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.ArrayList;
import java.util.Objects;

import bus.EventSubscriber;

import org.greenrobot.eventbus.ThreadMode;

import handlers.MultiTypeHandler;

public class MapManagerActivity extends BaseActivity implements ActionListener, GeneratedComponentManager {


    /**
     * Static, so one flag covers every instance; onResume reruns onAction while it is true, and
     * this class never resets it.
     */
    public static boolean refreshOnResume;

    private static final String INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE";

    private static final String INTENT_EXTRA_ADD_NEW_MAP_URL = "INTENT_EXTRA_ADD_NEW_MAP_URL";

    private static final String INTENT_EXTRA_NAME = "INTENT_EXTRA_NAME";

    private static final String INTENT_EXTRA_PASS = "INTENT_EXTRA_PASS";

    private static final String KEY_L_MapManager_TAB_LAST_ACTIVE = "KEY_L_MapManager_TAB_LAST_ACTIVE";

    private static final String EXTRA_L_PICK_SUB_ITEM_FROM_TYPES = "EXTRA_L_PICK_SUB_ITEM_FROM_TYPES";

    private static final String TAG_FRAGMENT_SECONDARY = "TAG_FRAGMENT_SECONDARY";

    private static final String KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE = "KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE";

    private static final int DISPLAY_TABS = 1;

    public ViewFlipperSafe viewFlipper;

    public FrameLayout contentLayout;

    public ViewPagerEx viewPager;

    public MapManagerPagerAdapter pagerAdapter;

    /**
     * Tab item ids to pick from; when non-empty the screen uses the picker layout, takes its title
     * from the first id and shows only the default menu.
     */
    public long[] pickSubItemTypes;

    /**
     * Either DISPLAY_TABS (pager visible) or another value meaning the secondary fragment page is
     * shown; showFragment is the only method here that changes it after initActivity.
     */
    public int displayMode;

    /**
     * Written once under lock by componentManager; volatile makes the unlocked first read see a
     * fully built instance.
     */
    public volatile ActivityComponentManager delegate;

    public final Object lock = new Object();

    public boolean initialized = false;

    public MapManagerActivity() {
        // register auto-initialization
        addOnContextAvailableListener(new ActivityCallback(0, this));
    }

    /**
     * Empty or null url shows a warning toast with the bad value appended and stops; if the caller
     * is this screen the request goes directly to its web-service tab; otherwise tab 4 is recorded
     * as the tab to open and a new activity starts with the type enum name, url, name and
     * trackName as extras.
     */
    public static void checkScreenAdd(SidePanelActivity sourceActivity,
                                      Type sourceType, String url, String sourceName,
                                      String trackName) {
        Objects.toString(sourceActivity);

        if (TextUtils.isEmpty(url)) {
            String message = sourceActivity.getString(R.string.invalid_value) + ": " + url;
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
            toast.text = message;
            toast.show3(0L);
            return;
        }

        if (sourceActivity instanceof MapManagerActivity) {
            ((MapManagerActivity) sourceActivity).addWsMapToTab(sourceType, url, sourceName, trackName);
            return;
        }

        saveLastActiveTab(4L);
        Intent intent = new Intent(sourceActivity, MapManagerActivity.class);

        intent.putExtra(INTENT_EXTRA_TYPE, sourceType.name());
        intent.putExtra(INTENT_EXTRA_ADD_NEW_MAP_URL, url);
        intent.putExtra(INTENT_EXTRA_NAME, sourceName);
        intent.putExtra(INTENT_EXTRA_PASS, trackName);

        sourceActivity.startActivity(intent);
    }


    /**
     * Opens the map manager to add the web service map at {@code url} (see {@link #checkScreenAdd}).
     */
    public static void startAddWsMap(SidePanelActivity sourceActivity, Type sourceType, String url,
                                     String sourceName, String trackName) {
        checkScreenAdd(sourceActivity, sourceType, url, sourceName, trackName);
    }

    /**
     * Opens the map manager to add the online map at {@code url} (see {@link #checkScreenAdd}).
     */
    public static void addOnlineMap(SidePanelActivity sourceActivity, Type sourceType, String url,
                                    String sourceName, String trackName) {
        checkScreenAdd(sourceActivity, sourceType, url, sourceName, trackName);
    }

    /**
     * Reads extraData by runtime type: MapSourceInfo gives its filePath, FileMapSource its file's
     * absolute path, both under "mapLocal"; a non-empty ArrayList recurses on its first element
     * only, so a list whose first entry is a FileMapSource yields that file's path; an empty list
     * or any other type returns null.
     */
    public static Intent createMapIntent(DualAdapterChild child) {
        Object extraData = child.extraData;
        if (extraData instanceof MapSourceInfo) {
            MapSourceInfo info = (MapSourceInfo) extraData;
            Intent intent = new Intent();
            intent.putExtra("mapLocal", info.filePath);
            return intent;
        }

        if (extraData instanceof FileMapSource) {
            FileMapSource mapSource = (FileMapSource) extraData;
            Intent intent = new Intent();
            intent.putExtra("mapLocal", mapSource.mapFile.getAbsolutePath());
            return intent;
        }

        if (extraData instanceof ArrayList) {
            ArrayList list = (ArrayList) extraData;
            if (!list.isEmpty()) {
                // use the first item of the list
                DualAdapterChild firstChild = new DualAdapterChild("", 0, "", null);
                firstChild.extraData = list.get(0);
                return createMapIntent(firstChild);
            }
        }

        return null;
    }

    public static void saveLastActiveTab(long activeTab) {
        y8_2.prim.Y0(activeTab, KEY_L_MapManager_TAB_LAST_ACTIVE);
    }


    /**
     * A negative tabType skips recording, so whichever tab id was stored before, such as the one
     * onStop wrote, stays in place.
     */
    public static void startWithTab(Activity sourceActivity, long tabType) {
        if (tabType >= 0L) {
            saveLastActiveTab(tabType);
        }

        sourceActivity.startActivity(new Intent(sourceActivity, MapManagerActivity.class));
    }


    // RECEIVERS

    @Override
    public final void onAction() {
        // Runs the refresh task on the UI thread, since the callers (onResume and the listener
        // interface) may not guarantee it.
        runOnUiThread(new MapManagerTask(this, 0));
    }

    // CONTENT UPDATE

    @Override
    public final void updateToolbarTitle() {
        super.updateToolbarTitle();

        // Current tab id is -1 when the pager or adapter is not set yet, so the lookup below finds
        // no fragment and the title is left untouched.
        ViewPager viewPager = this.viewPager;
        TabFragmentAdapter adapter;
        long currentTabId;
        if (viewPager != null && (adapter = this.pagerAdapter) != null) {
            currentTabId = adapter.getItemId(viewPager.getCurrentItem());
        } else {
            currentTabId = -1L;
        }

        TabFragmentAdapter currentAdapter = this.pagerAdapter;
        if ((currentAdapter == null ? null : (ZendeVoFragment) currentAdapter.findFragmentByItemId(currentTabId)) != null) {
            Fragment fragment;
            ActionItemFragment itemFragment;
            // Outside tab mode the title comes from the secondary fragment's item name when it has
            // one; otherwise the generic maps title is used.
            if (displayMode != DISPLAY_TABS
                    && (fragment = y().findByTag(TAG_FRAGMENT_SECONDARY)) instanceof ActionItemFragment
                    && (itemFragment = (ActionItemFragment) fragment).getItemName() != null) {
                ViewUtils2.setTitle2(this, itemFragment.getItemName());
            } else {
                ViewUtils2.setTitle2(this, ResourceStrings.getString(R.string.maps));
            }

            // Picker mode overrides the title with the tab title of the first requested id, e.g.
            // ids {4, 2} show the title of the tab whose item id is 4.
            if (hasSubItemTypes()) {
                int index = this.pagerAdapter.indexOfItemId(pickSubItemTypes[0]);
                ViewUtils2.setTitle2(this, this.pagerAdapter.getTabTitle(index));
            }
        }
    }

    @Override
    public final boolean handleNavigation(NavigationButton navButton) {
        // Super and an open side panel take priority; the side panel case consumes the event after
        // updating drawer content.
        if (super.handleNavigation(navButton)) {
            return true;
        }
        if (isSidePanelOpen()) {
            updateDrawerContent();
            return true;
        }
        prepareNavigation();
        int mode = this.displayMode;
        long currentTabId = -1L;
        ZendeVoFragment fragment = null;
        // Outside tab mode, back returns to the tab pager via showFragment and consumes the event
        // instead of leaving the screen.
        if (mode != DISPLAY_TABS) {
            if (mode != DISPLAY_TABS) {
                y().findByTag(TAG_FRAGMENT_SECONDARY);
            } else {
                ViewPager viewPager = this.viewPager;
                if (viewPager != null) {
                    TabFragmentAdapter adapter = this.pagerAdapter;
                    if (adapter != null) {
                        currentTabId = adapter.getItemId(viewPager.getCurrentItem());
                    }
                }
                TabFragmentAdapter adapter = this.pagerAdapter;
                ZendeVoFragment tabFragment;
                if (adapter == null) {
                    tabFragment = null;
                } else {
                    tabFragment = (ZendeVoFragment) adapter.findFragmentByItemId(currentTabId);
                }
                if (tabFragment != null) {
                    tabFragment.getRightFragment();
                }
            }
            showFragment(DISPLAY_TABS, null);
            return true;
        }

        // In tab mode the current tab's fragment is looked up, but the method still returns false
        // so onHomeSelected falls back to performDefaultBack.
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            TabFragmentAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                currentTabId = adapter.getItemId(viewPager.getCurrentItem());
            }
        }
        TabFragmentAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            fragment = (ZendeVoFragment) adapter.findFragmentByItemId(currentTabId);
        }
        if (fragment != null && ZendeVoFragment.isDualPane(fragment.mainActivity)) {
            fragment.getRightFragment();
        }
        return false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Only works once the tab with item id 4 has been created and its left fragment exists; that
     * left fragment is treated as a WebServiceMapsFragment, and when it is missing only a warning
     * is logged.
     */
    public final void addWsMapToTab(Type sourceType, String url, String sourceName, String trackName) {
        TabFragmentAdapter adapter = this.pagerAdapter;
        ZendeVoFragment sourceFragment = (app.mapmanager.MapManagerTabFactory) (adapter == null ? null : (ZendeVoFragment) adapter.findFragmentByItemId(4L));
        if (sourceFragment != null && sourceFragment.getLeftFragment() != null) {
            ((WebServiceMapsFragment) sourceFragment.getLeftFragment()).showAddWmsDialog(sourceType, url, sourceName, trackName);
            return;
        }
        Logger.logWarning("addWsMap(" + sourceType + ", " + url + "), unable to find valid tab");
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * building a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (delegate == null) {
            synchronized (lock) {
                if (delegate == null) {
                    delegate = new ActivityComponentManager(this);
                }
            }
        }
        return delegate;
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * False for both null and an empty array, so every caller can treat the two the same.
     */
    public final boolean hasSubItemTypes() {
        long[] types = pickSubItemTypes;
        return types != null && types.length > 0;
    }

    /**
     * Saved state wins over the launch intent, so after recreation the ids written by
     * onSaveInstanceState are used even if the intent differs.
     */
    public final void initActivity(Bundle bundle) {
        super.onCreate(bundle);

        pickSubItemTypes = null;

        if (bundle != null) {
            pickSubItemTypes = bundle.getLongArray(EXTRA_L_PICK_SUB_ITEM_FROM_TYPES);
        } else {
            pickSubItemTypes = getIntent().getLongArrayExtra(EXTRA_L_PICK_SUB_ITEM_FROM_TYPES);
        }

        int contentViewId = R.layout.custom_dual_activity_basic;
        if (hasSubItemTypes()) {
            contentViewId = R.layout.custom_dual_activity_picker;
        }

        // The layout must be set before the findViewById calls below, or they would return null.
        ViewUtils2.setupActivityLayout(this, contentViewId, ResourceStrings.getString(R.string.maps));

        MapManagerTabFactory tabFactory = new MapManagerTabFactory(this, y());
        pagerAdapter = new MapManagerPagerAdapter(this, y(), tabFactory);
        this.viewFlipper = (ViewFlipperSafe) findViewById(R.id.view_flipper_safe);
        this.viewPager = (ViewPagerEx) findViewById(R.id.view_pager);
        this.contentLayout = (FrameLayout) findViewById(R.id.frame_layout_content);
        // Starts in tab mode; showFragment later switches pages.
        this.displayMode = DISPLAY_TABS;

        // The adapter must exist before the pager is wired to it here.
        MultiTypeHandler handler = new MultiTypeHandler(this, 15);
        AndroidUtils.setupViewPager(this, viewPager, pagerAdapter, handler);
        MathUtils.setupFlipper(viewFlipper);
    }

    /**
     * For the toolbar home button, navigation is tried first and performDefaultBack runs only when
     * nothing consumed it; the home item is always reported handled, other items go to super.
     */
    public final boolean onHomeSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ViewUtils.showKeyboardForActivity(this);
            if (!handleNavigation(NavigationButton.TOOLBAR)) {
                performDefaultBack();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tabs whose fragment has not been created yet return null from the adapter and are skipped;
     * existing tabs reload their left list with refreshItems(true, null), and a missing left or
     * right pane is only logged.
     */
    public final void refreshFragments() {
        for (int i = 0; i < this.pagerAdapter.getTabCount(); i++) {

            // get id of tab
            long tabId = this.pagerAdapter.getItemId(i);

            // get tab
            TabFragmentAdapter adapter = this.pagerAdapter;
            ZendeVoFragment sourceFragment;
            if (adapter == null) {
                sourceFragment = null;
            } else {
                sourceFragment = (ZendeVoFragment) adapter.findFragmentByItemId(tabId);
            }
            if (sourceFragment != null) {

                // refresh left fragment
                ExpandableListFragment tabPrimary = sourceFragment.getLeftFragment();
                if (tabPrimary == null) {
                    Logger.logWarning("refreshFragmentLeft(), left fragment do not exists");
                } else {
                    tabPrimary.refreshItems(true, null);
                }

                // check right fragment
                if (sourceFragment.getRightFragment() == null) {
                    Logger.logWarning("refreshFragmentRight(), right fragment do not exists");
                }
            }
        }

        if (this.displayMode != DISPLAY_TABS) {
            y().findByTag(TAG_FRAGMENT_SECONDARY);
        }
    }

    /**
     * Tab mode with a non-null fragment returns at once and leaves displayMode unchanged;
     * secondary mode with a null fragment changes no view but still records the new mode and
     * updates the title.
     */
    public final void showFragment(int displayMode, Fragment fragment) {
        if (displayMode == DISPLAY_TABS && fragment != null) {
            fragment.toString();
            return;
        }

        if (displayMode == DISPLAY_TABS) {
            // switch to TabFragment
            this.viewFlipper.setDisplayedChild(0);

            // get view pager (if initialized)
            ViewPagerEx viewPager = this.viewPager;

            // get associated adapter
            TabFragmentAdapter mainAdapter = this.pagerAdapter;

            // reinitialize tab layout
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_view_pager);
            if (tabLayout != null) {
                // The tab strip is shown only with more than one tab, e.g. 2 tabs show it, 1 tab
                // hides it; zero toolbar elevation removes the shadow between toolbar and strip.
                if (viewPager != null && mainAdapter != null && mainAdapter.getTabCount() > 1) {
                    // prepare toolbar
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setElevation(0.0F);
                    }

                    ViewHelper.show(tabLayout, null);
                    tabLayout.setupWithViewPager(viewPager);
                    if (mainAdapter.getTabCount() > 3) {
                        // 0 is TabLayout.MODE_SCROLLABLE, used from 4 tabs up so titles are not
                        // squeezed.
                        tabLayout.setTabMode(0);
                    }
                } else {
                    ViewHelper.hide(tabLayout, null);
                }
            }

            ScreenFragmentManager fragmentManager = y();
            ScreenTransaction transaction = new ScreenTransaction(fragmentManager);
            // Swapping in a plain untagged Fragment drops the secondary fragment, so later lookups
            // by TAG_FRAGMENT_SECONDARY find nothing.
            transaction.replaceFragment(this.contentLayout.getId(), new Fragment(), null);
            transaction.commitTransaction(true, true);
        } else if (fragment != null) {
            ScreenFragmentManager fragmentManager = y();
            ScreenTransaction transaction = new ScreenTransaction(fragmentManager);
            // The tag lets updateToolbarTitle, handleNavigation and refreshFragments find this
            // fragment later.
            transaction.replaceFragment(this.contentLayout.getId(), fragment, TAG_FRAGMENT_SECONDARY);
            transaction.commitTransaction(true, true);
            this.viewFlipper.setDisplayedChild(1);

            // hide tabs
            TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout_view_pager);
            if (tabs != null) {
                ViewHelper.hide(tabs, null);
            }
        }

        this.displayMode = displayMode;
        updateToolbarTitle();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        initActivity(bundle);
        // Hilt step: when the application is a component manager and its saved-state holder is
        // invalid, it receives this activity's view-model creation extras; onDestroy clears the
        // holder again.
        if (getApplication() instanceof GeneratedComponentManager && componentManager().getSavedStateHandleHolder().isInvalid()) componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Picker mode, and secondary mode on a single-pane layout, get only the default menu.
        if (hasSubItemTypes()) {
            return super.onCreateOptionsMenu(menu);
        }

        if (this.displayMode != DISPLAY_TABS && !ZendeVoFragment.isDualPane(this)) {
            return super.onCreateOptionsMenu(menu);
        }

        Integer blankMapsTitle = R.string.blank_maps;
        // Submenu id 5 holds the blank map choices 6 (light) and 7 (dark), handled in
        // onOptionsItemSelected.
        SubMenu subMenu = menu.addSubMenu(0, 5, 5, " " + ViewUtils.toCharSequenceDefault(blankMapsTitle) + "  ");
        ActionBar actionBar = getSupportActionBar();
        Context context;
        // The action bar's themed context is preferred so the tint attribute resolves against the
        // toolbar theme; the activity is the fallback.
        if (actionBar == null || (context = actionBar.getThemedContext()) == null) {
            context = this;
        }

        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = R.drawable.ic_map;
        iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
        iconBuilder.style = ButtonStyle.TOOLBAR;
        iconBuilder.tint = ResourceStrings.getAttrColor(context, R.attr.colorOnPrimaryContainer);
        subMenu.setIcon(iconBuilder.build());
        // 0 is MenuItem.SHOW_AS_ACTION_NEVER, so the submenu stays in the overflow.
        subMenu.getItem().setShowAsAction(0);

        // mark the currently used blank map theme
        int mapTheme = ServiceHelpers.getMainTaskQueue().getTheme();
        CharSequence lightTitle = ResourceStrings.getString(R.string.blank_map_light);
        // Theme value 0 colours the light entry and 2 the dark entry, marking the theme in use.
        if (mapTheme == 0) {
            ColorUtils colorUtils = ColorUtils.INSTANCE;
            lightTitle = ColorUtils.toColoredText(lightTitle);
        }
        subMenu.add(0, 6, 6, lightTitle);

        CharSequence darkTitle = ResourceStrings.getString(R.string.blank_map_dark);
        if (mapTheme == 2) {
            ColorUtils colorUtils = ColorUtils.INSTANCE;
            darkTitle = ColorUtils.toColoredText(darkTitle);
        }
        subMenu.add(0, 7, 7, darkTitle);

        // Item 100 is checkable; onOptionsItemSelected stores the inverse of its current check
        // state.
        ViewUtils2.addMenuItem(menu, this, 100, R.string.tab_wms_visible,
                R.drawable.ic_settings_map, 0, 0, 32).setCheckable(true)
                .setChecked((Boolean) y8_2.prim.M0(Boolean.TRUE, KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE));
        ViewUtils2.addMenuItem(menu, this, 110, R.string.settings, R.drawable.ic_settings_map,
                0, 0, 32);
        ManualHelper manualHelper = ServiceHelpers.getPrefs().getPrefs();
        ManualHelper.addManualMenuItem(manualHelper, this, menu, 2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getApplication() instanceof GeneratedComponentManager) componentManager().getSavedStateHandleHolder().clear();
    }

    @EventSubscriber(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(OnGetStringResult event) {
        int requestCode = event.requestCode;
        GetStringResult result = event.result;
        ZendeVoFragment sourceFragment = null;
        // Request code picks the service type: 12033 opens a WMS dialog, 12034 WMTS and 12032 WFS,
        // all in the left fragment of tab 4; a null result or any other code does nothing.
        if (requestCode == 12033) {
            if (result != null) {
                TabFragmentAdapter adapter = this.pagerAdapter;
                WebServiceMapsFragment mapsFragment = (WebServiceMapsFragment) ((WebServiceMapsTab)
                        (adapter != null ? (ZendeVoFragment) adapter.findFragmentByItemId(4L) : sourceFragment)).getLeftFragment();
                if (mapsFragment != null) {
                    mapsFragment.showAddWmsDialog(Type.WMS, result.url, result.name, result.dialogId);
                    return;
                }
            }
        } else if (requestCode == 12034) {
            if (result != null) {
                TabFragmentAdapter adapter = this.pagerAdapter;
                WebServiceMapsFragment mapsFragment = (WebServiceMapsFragment) ((WebServiceMapsTab)
                        (adapter != null ? (ZendeVoFragment) adapter.findFragmentByItemId(4L) : sourceFragment)).getLeftFragment();
                if (mapsFragment != null) {
                    mapsFragment.showAddWmsDialog(Type.WMTS, result.url, result.name, result.dialogId);
                    return;
                }
            }
        } else if (requestCode == 12032 && result != null) {
            TabFragmentAdapter adapter = this.pagerAdapter;
            WebServiceMapsFragment mapsFragment = (WebServiceMapsFragment) ((WebServiceMapsTab)
                    (adapter != null ? (ZendeVoFragment) adapter.findFragmentByItemId(4L) : sourceFragment)).getLeftFragment();
            if (mapsFragment != null) {
                mapsFragment.showAddWmsDialog(Type.WFS, result.url, result.name, result.dialogId);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Items 6 and 7 select online map 0 or 2 for the blank light or dark theme, matching the
        // theme values marked in the menu.
        if (itemId == 6) {
            MapHelper mapHelper = MapHelper.INSTANCE;
            MapHelper.selectMapWithCallback(OnlineManager.instance.getMap(0), ServiceHelpers.getMainTaskQueue(), true, new Callback2(17));
            return true;
        }
        if (itemId == 7) {
            MapHelper mapHelper = MapHelper.INSTANCE;
            MapHelper.selectMapWithCallback(OnlineManager.instance.getMap(2), ServiceHelpers.getMainTaskQueue(), true, new Callback2(18));
            return true;
        }
        if (itemId == 100) {
            boolean checked = item.isChecked();
            // Stores the inverse of the current check, then recreates the activity so the menu and
            // tabs are rebuilt with the new value.
            y8_2.prim.Y0(!checked, KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE);
            recreate();
            return true;
        }
        if (itemId == 110) {
            Object actionLauncher = ActionRegistry.INSTANCE;
            Bundle bundle = new Bundle();
            // Bundle for the settings action executed below.
            bundle.putLong("type", 20L);
            bundle.putBoolean("backMinimize", false);
            ActionRegistry.INSTANCE.execute(10052L, this, null, ActionId.MAP_MANAGER, bundle);
            return true;
        }
        if (itemId == 1365) {
            ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 2);
            return true;
        }
        // Items not matched here, including the toolbar home button, go through onHomeSelected.
        return onHomeSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (refreshOnResume) {
            onAction();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Only non-empty picker ids are saved, so initActivity sees null afterwards unless the
        // screen was in picker mode.
        if (hasSubItemTypes()) {
            bundle.putLongArray(EXTRA_L_PICK_SUB_ITEM_FROM_TYPES, this.pickSubItemTypes);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Records the visible tab on every stop; needs initActivity to have set both pager and
        // adapter, as there is no null check.
        saveLastActiveTab(this.pagerAdapter.getItemId(this.viewPager.getCurrentItem()));
    }

    /**
     * Adds a footer Space as tall as the floating button so the last list row can scroll clear of
     * it; a list that already has a footer only logs a warning, which stops a second space on
     * repeat calls, but the button is inflated either way.
     */
    public final void insertSpaceForFab(ExpandableListFragment fragment) {
        AddMapsClickListener clickListener = new AddMapsClickListener(this, 1);

        // initialize footer view if used
        ExpandableListView listView = fragment.listView;
        if (listView.getFooterViewsCount() != 0) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null), "insertSpaceForFab(" + listView + "), invalid list",
                        null);
            }
        } else {
            Context context = listView.getContext();
            View space = new Space(context);
            // -1 is MATCH_PARENT for the width.
            space.setLayoutParams(new AbsListView.LayoutParams(-1,
                    ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_layout_size)));
            listView.addFooterView(space, null, false);
        }

        // finalize layout for floating action button
        MapManagerActivity activity = fragment.mapManagerActivity;
        LinearLayout layout = fragment.contentLayout;
        Typeface typeface = ViewUtils.robotoCondensed;
        // Inflates the button layout into the fragment's content layout, so the fab lookup below
        // searches only that layout.
        View.inflate(activity, R.layout.view_floating_button_br, layout);
        FloatingActionButton button = (FloatingActionButton) layout.findViewById(R.id.fab);
        ViewHelper.setupFab(button);
        button.setImageResource(R.drawable.ic_add);
        button.setOnClickListener(clickListener);
    }

    /**
     * Switches the pager to the tab with the given item id; does nothing before the pager and
     * adapter exist.
     */
    public final void selectTab(long tabId) {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            TabFragmentAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                viewPager.setCurrentItem(adapter.indexOfItemId(tabId));
            }
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Map manager", "MapManagerActivity", null, null);
    }

    /**
     * Delivered on the main thread because refreshFragments works with fragments and their lists.
     */
    @EventSubscriber(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(FullyDrawnReporter event) {
        // refresh all fragments
        refreshFragments();
    }
}
