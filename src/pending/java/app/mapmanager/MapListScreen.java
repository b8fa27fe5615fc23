package app.mapmanager;


import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;

import app.actions.MapActionTask;
import app.ui4.AnalyticsParams;
import app.autozoom.OnlineMapStats;
import app.collections2.ListUtils;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.zendevo.DualAdapterChild;
import app.zendevo.DualAdapterGroup;
import app.zendevo.OnActionClickListener;
import app.helper.FragmentHelper;
import app.export10.MultiFunction;
import app.geocache.util.LocusUtils;
import app.getstring.OnGetStringResult;
import app.gis.GisUtils;
import app.holder.ItemIndex;
import app.lang.AppLanguage;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.VisibilityState;
import app.mapdetail.OnlineMapDetailFragment;
import app.maps.MapSwitcher;
import app.misc.MapTypes;
import app.net.HtmlTextUtils;
import app.parse.ValueParser;
import app.premium.Restrictions;
import app.project.MapLayerLauncher;
import app.tasks.ActionInvoker;
import app.text.HtmlImages;
import app.text.MessageBuilder;
import spans.SpanUtils;
import app.ui7.StyledText;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.ui8.LoadingSwitcher;
import app.util.AppUtils;
import geo.rtree.EntryComparator;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadService;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.gui.screens.getString.GetStringResult;
import com.dradenia.locus.maps.utils.MapUsageCounter;
import com.dradenia.locus.settings.PrefsExpert;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map manager screen that lists online maps grouped by category, type, provider
 * or recent usage, depending on the selected display mode.
 */
public class MapListScreen extends DisplayModeFragment {

    // display modes of the list
    static final int MODE_MAPS_CATEGORIZED = 2001;
    static final int MODE_LAYERS_BY_TYPE   = 2003;
    static final int MODE_LAYERS_BY_PROJECT= 2004;
    static final int MODE_RECENT           = 2005;

    // ID of the map for which the cache timeout is being entered
    public int mapId;

    // Active map ID used to highlight the selected item in the list
    public final int activeMapId = ServiceHelpers.getMainTaskQueue().getActiveMapId();

    public static DualAdapterChild createMapItem(OnlineMapProvider map , boolean active) {
        // The item id is the map id as text. onItemClicked parses it back to an int.
        DualAdapterChild result = new DualAdapterChild(String.valueOf(map.mapId), 0, map.variant, null);
        // type of the right-side item
        result.rightItemType = 2;
        // onItemClicked and the menu rely on extraData being the OnlineMapProvider.
        result.extraData = map;
        result.enabled = active;
       return result;
    }

    @Override
    public final void bindToActivity() {
        activity.bindScreen(this);
    }

    @Override
    public final void prepareTopLayout(LinearLayout layout) {
        // Show top hint only when the map download service is not running and a project is active
        if (!MapDownloadService.isThreadRunning() && GisUtils.getActiveProject() != null) {
            AppUtils.inflateColoredHintInfo(
                    layout,
                    "",
                    new ActionInvoker(this, 7));
        }
    }

    /**
     * Builds the map list items for the recycler view, grouped according to the display mode.
     */
	@Override
	public final ArrayList buildItems() {
		// Groups collect here and are pruned and sorted at the end, whichever display mode filled
		// them.
		final ArrayList<DualAdapterGroup> resArray = new ArrayList<>();
		final int displayMode = getLastDisplayMode();

		if (displayMode == MODE_MAPS_CATEGORIZED) {
			// Maps by categories
			final boolean[] singleGroup = {false};
			String currentLanguageCode = AppLanguage.getCurrentLanguageCode();

			OnlineManager
					.forEachMap(new DispatchLambda(this, resArray, singleGroup, currentLanguageCode, 1), true);

			int s = resArray.size();
			for (int i = 0; i < s; i++) {
				DualAdapterGroup item = resArray.get(i);
				// Descriptions with more than three commas are replaced by a generic text
				CharSequence description = item.description;
				if (description != null && description.length() != 0) {
					int commaCount = 0;
					int descLen = item.description.length();
					for (int j = 0; j < descLen; j++) {
						char c = item.description.charAt(j);
						if (c == ',') commaCount++;
						if (commaCount > 3) break;
					}
					if (commaCount > 3) {
						// Replace the description with a localized "various" string.
						String vari = activity.getString(R.string.various);
						if (vari != null) item.description = vari;
					}
				}
			}

		} else if (displayMode == MODE_LAYERS_BY_TYPE) {
			// Create group for each type
			OnlineManager.forEachMap(new MapItemBuilder(this, resArray, 1), true);
		} else if (displayMode == MODE_LAYERS_BY_PROJECT) {
			// Create group for each project
			OnlineManager.forEachMap(new MapItemBuilder(this, resArray, 0), true);
		} else if (displayMode == MODE_RECENT) {
			// List of last used maps
			DualAdapterGroup diGrop = new DualAdapterGroup("0", 0,
					ResourceStrings.getString(R.string.last_used), null);
			diGrop.viewType = 3;
			diGrop.childrenVisible = false;

			// Sort usage records. Limit max count to 5
			List  lastRecords = CollectionsKt.sortedWith(MapUsageCounter.listEntries(), new EntryComparator(3));
			// Recent groups reuse the project-style item, with source links and the provider in
			// the description.
			addRecentMaps(diGrop, 5, lastRecords);

			// Add group to final array list
			if (!diGrop.children.isEmpty()) {
				resArray.add(diGrop);
			}

			// List of most used maps
			DualAdapterGroup diGrop2 = new DualAdapterGroup("1", 1,
					ResourceStrings.getString(R.string.most_used), null);
			diGrop2.viewType = 3;
			diGrop2.childrenVisible = false;

			// Sort usage records. Limit max count to 25.
			List entriesCopy = CollectionsKt.sortedWith(MapUsageCounter.listEntries(), new UsageSortComparator(new MultiFunction(4), 25));
			addRecentMaps(diGrop2, 25, entriesCopy);

			// Add group to final array list
			if (!diGrop2.children.isEmpty()) {
				resArray.add(diGrop2);
			}
		}

		// Remove empty groups and sort items inside the remaining ones
		final SortComparator sorter = new SortComparator(2);
		// Iterates backwards so that remove(i) does not shift the indices still to be visited.
		for (int i = resArray.size() - 1; i >= 0; i--) {
			DualAdapterGroup cat = resArray.get(i);

			// Remove empty categories
			if (cat.children.isEmpty() && cat.viewType != 3) {
				resArray.remove(i);
				continue;
			}

			// Sort items inside the category
			Collections.sort(cat.children, sorter);
		}

		// Groups are ordered by their own natural ordering after their children are sorted.
		Collections.sort(resArray);
		return resArray;
	}

	@Override
	public final OnActionClickListener createFilter() {
		return new MapMenuHandler(this);
	}

	/**
     * Callback received when a list item is clicked.
     */
    @Override
    public final void onItemClicked(DualAdapterChild child) {
        // Ids that do not parse fall back to the default given here, 0.
        final int actionId = ValueParser.toIntOrDefault(0, child.id);

        // Ignore this special item
        if (actionId == 1311) {
            return;
        }

        // The extraData stores the OnlineMapProvider object
        final OnlineMapProvider map = (OnlineMapProvider) child.extraData;
        // Switch map layer
        MapLayerLauncher launcher = ServiceHelpers.getMapCore().getMapLayerLauncher();
        MapSwitcher.switchMap(activity, map.mapId, false, new MapActionTask(10, launcher, map));
    }

	@Override
	public final void updateItem(DualAdapterChild item) {
	}

	@Override
	public final void showEmptyState(LoadingSwitcher emptyState) {
		// Prepare empty state.
		LoadingSwitcher.postContent(emptyState, R.drawable.ic_map,
				new StyledText(R.string.nothing_here_yet,
						new StyledText[0], 0L, 252),
				null, null, null, 120);

		// Enable "add" button
        final MapManagerActivity act = activity;
        emptyState.setFabAction(R.drawable.ic_add,
                new AddMapsClickListener(act, 0)
        );
    }

    @Override
    public final boolean canShowDetail() {
        // No detail panes in this screen
        return false;
    }

    @Override
    public final int getDefaultDisplayMode() {
        return MODE_MAPS_CATEGORIZED;
    }

    public final DualAdapterChild buildItem(OnlineMapProvider map, int displayMode) {
		DualAdapterChild item = null;

        // Check whether the map is active
        boolean active = (map.mapId == activeMapId);

        // Create a basic item block. Further processing depends on the representation used.
        if (displayMode == MODE_MAPS_CATEGORIZED) {

            item = createMapItem(map, active);

            // Maps of this provider show their placeholder resource
            if (map.providerName.equalsIgnoreCase("Dradenia")) {
                item.image = null;
                item.imageSource = null;
                item.imageResId = map.placeholderResId;
            }

            // Create description
            item.description = MapTypes.typeNames(map.zoomOffsets).toString();
        } else if (displayMode == MODE_LAYERS_BY_TYPE) {

            item = createMapItem(map, active);

            // Create description
            item.description = MessageBuilder.build(MapTypes.typeNames(map.zoomOffsets).append(" ("),
                    map.providerName, ")");
            item.setImageBitmap(imaging.AppUtils.drawableToBitmapWithSize(map.getPlaceholder(), null));
        } else if (displayMode == MODE_LAYERS_BY_PROJECT) {
			item = createMapItem(map, active);
			CharSequence links = MapTypes.appendLinks(new StringBuilder(), map.subdomains, false);

			// Set source description
			item.description = MessageBuilder.build(new StringBuilder().append(links).append(" ("),
					map.providerName, ")");
			item.setImageBitmap(imaging.AppUtils.drawableToBitmapWithSize(map.getPlaceholder(), null));
		}

 		// Display modes not handled above produce no item. Callers skip null.
 		if (item == null) {
			return null;
		}

		// Set store icon for maps available in the store
		if (map.fromStore && LocusUtils.isStoreAvailable(map)) {
			CharSequence html = HtmlTextUtils.toSpanned(HtmlImages.toHtmlImage(R.drawable.ic_store));
			item.textInfo = (html == null) ? "" : html;
		}

		// Check if the map is blocked
		if (!map.tileSourceSettings.isEnabled()) {
			SpannableStringBuilder builder = new SpannableStringBuilder();

			SpanUtils.appendImageDefault(builder, null, null, 0);
			item.textInfo = builder;
		}

        // Extended description: zoom range
        if ((Boolean) ((PrefBoolean) PrefsExpert.SHOW_ZOOM_RANGE.getValue()).get()) {
            String desc = ResourceStrings.getString(R.string.zooms);
            // Zoom values are shown reduced by 8. For example, a stored range 10 to 25 reads "2 -
            // 17".
            item.appendDescription(desc + ": " + (map.minZoom - 8) + " - " + (map.getMaxZoom() - 8), false);
        }
        if (Restrictions.getFeatureExport().isEnabled()) {
            // The map id is appended only when the export feature is enabled.
            item.appendDescription(" (" + map.mapId + ")", false);
        }

		// Set other properties
		item.enabled = active;
		item.extraId = map.priority;
		return item;
	}

    /**
     * Open map detail dialog for selected map.
     */
    public final void openMapDetail(OnlineMapProvider map) {
        // Check if map is locked
        if (map.getFallbackSource().lockInfo != null) {
            ToastUtils.INSTANCE
                    .showWarningResource(R.string.online_provider_locked);
            return;
        }

        final int mapId = map.mapId;
        // Unconfirmed maps open the detail dialog with action 2 instead of going straight to
        // download.
        if (!map.isConfirmed()) {
			MapManagerActivity act = activity;
			androidx.fragment.app.Fragment f1 = new OnlineMapDetailFragment();
            Bundle args = new Bundle();
            args.putInt("mapId", mapId);
            args.putInt("action", 2);
            f1.setArguments(args);
            FragmentHelper.showDialog(act, f1, "DIALOG_TAG_ONLINE_MAP_DETAIL");
            return;
        }

        GisUtils.showMapDownloadOrDialog(mapId, activity);
    }

    /**
     * Add maps from usage records to the parent group, up to the given count.
     */
    public final void addRecentMaps(DualAdapterGroup parent, int maxCount, List lastRecords) {
        // Check if we have any records
        if (lastRecords.isEmpty()) {
            return;
        }

        // Goes records and add maps to parent
        int mapCount = 0;
		// mapCount counts only items actually added. Hidden or unknown maps are skipped without
		// using up maxCount.
		for (OnlineMapStats stats : (List<OnlineMapStats>) lastRecords) {
			// Check if we aren't fill max count
			if (mapCount == maxCount) {
				break;
			}

			// Get map from OnlineManager.
			OnlineMapProvider mapR = OnlineManager.instance.getMap(stats.mapId);

			// Check for visibility and status
			if (mapR == null || mapR.status != VisibilityState.VISIBLE || !mapR.isVisible()) {
				continue;
			}

			// Create item from map record
			DualAdapterChild item = buildItem(mapR, MODE_LAYERS_BY_PROJECT);
			if (item == null) {
				continue;
			}

			// Setup item properties
			item.extraId = mapCount;
			parent.children.add(item);
			mapCount++;
		}
    }

    // register for events on creation
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy. Leaving either out keeps a stale
        // subscriber or misses events.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    // unregister from events
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGetStringResult event) {
        // Check if it is correct request
		final int requestCode = event.requestCode;
		final GetStringResult result = event.result;
        // Process OSM Wanderreitkarte input
		if (requestCode == 64) {
			// Input check
			if (result == null) {
				return;
			}
			// An empty key is rejected with an alert and is never stored.
			if (result.getText().isEmpty()) {
				// Error, nothing entered
				String msg = ResourceStrings.getString(R.string.unexpected_problem);
				ToastPresenter alert = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null);
				alert.text = msg;
				alert.show(0L);
                return;
            }

            // Set custom subscription key
			y8_2.prim.Y0(result.getText(), "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION");

            // Show toast and close screen
            ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
            // The activity finishes first. The delayed action runs 1000 ms later on the fragment's
            // handler.
            activity.finish();
            handler.postDelayed(new DelayedAction(0), 1000L);
            return;
        }

		// Process input of max cache timeout value
		if (requestCode != 1254) {
			return;
		}
		// Input check
		if (result == null) {
			return;
		}

		// Get map for which to write max timeout
		OnlineMapProvider map = OnlineManager.instance.getMap(mapId);
		if (map == null) {
			return;
		}

		// Check for empty result
		if (result.getText().isEmpty()) {
			// Reset value to default. Show status toast.
			map.getPrimaryLoader().updateValidity(map.getPrimaryLoader().validHours, false);
            int effectiveHours = map.getPrimaryLoader().effectiveHours;

			String hours;
            // MAX_VALUE means unlimited. Under 24 the value is shown in hours, otherwise in days.
            // For example, 36 hours passes 1.5 to the days text.
            if (effectiveHours == Integer.MAX_VALUE) {
                hours = ResourceStrings.getString(R.string.unlimited);
            } else if (effectiveHours < 24) {
                hours = ResourceStrings.getString(R.string.x_hours, String.valueOf(effectiveHours));
            } else {
                hours = ResourceStrings.getString(R.string.x_days,
                        AppFormatter.formatNumber(1, effectiveHours / 24.0));
			}
			String msg1 = ResourceStrings.getString(R.string.cache_timeout_set_X, hours);
            ToastUtils.showText(ToastUtils.INSTANCE, msg1, null, 6);
            return;
        }

        // Get numeric value from input string
        int hours = ValueParser.toIntOrDefault(0, result.getText());

        // Try to set value
        if (map.getPrimaryLoader().updateValidity(hours, false)) {
            // Value was correctly set, check string value
            int effectiveHours = map.getPrimaryLoader().effectiveHours;
            String eHoursString;
            if (effectiveHours == Integer.MAX_VALUE) {
                eHoursString = ResourceStrings.getString(R.string.unlimited);
            } else if (effectiveHours < 24) {
                eHoursString = ResourceStrings.getString(R.string.x_hours, String.valueOf(effectiveHours));
			} else {
				eHoursString = ResourceStrings.getString(R.string.x_days,
						AppFormatter.formatNumber(1, effectiveHours / 24.0));
            }
            // Propagate info to user
            String msg = ResourceStrings.getString(R.string.cache_timeout_set_X, eHoursString);
            ToastUtils.showText(ToastUtils.INSTANCE, msg, null, 6);
			return;
		}

		// Value was not accepted, inform user about the maximal value
		int validHours = map.getPrimaryLoader().validHours;
		String vHoursString;
		if (validHours == Integer.MAX_VALUE) {
			vHoursString = ResourceStrings.getString(R.string.unlimited);
		} else if (validHours < 24) {
			vHoursString = ResourceStrings.getString(R.string.x_hours, String.valueOf(validHours));
		} else {
			vHoursString = ResourceStrings.getString(R.string.x_days,
					AppFormatter.formatNumber(1, validHours / 24.0));
		}

		String str1 = ResourceStrings.getString(R.string.max_value_is_X, vHoursString);
		// Two blank lines separate the invalid-value text from the maximum.
		str1 = ResourceStrings.getString(R.string.invalid_value) + "\n\n" + str1;
		ToastPresenter ti = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
		ti.text = str1;
		ti.show(0L);
    }

    @Override
    public final AnalyticsParams getContent() {
        // No custom Analytics parameters
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemIndex event) {
        // Get command index
        int actionId = event.index;
		final OnlineMapProvider map = event.item;

        // Resolve action ID to an action
        switch(actionId) {
            // Same switch as a direct item click, using the map carried by the event.
            case 1: // Switch online map layer
                MapLayerLauncher launcher = ServiceHelpers.getMapCore().getMapLayerLauncher();
                MapSwitcher.switchMap(activity, map.mapId, false, new MapActionTask(10, launcher, map));
                break;

            case 2: // Show map detail
                openMapDetail(map);
                break;
        }
    }
}
