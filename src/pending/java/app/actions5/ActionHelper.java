/*
 * Keeps a static map of menu actions keyed by numeric ID, guarded by the lock it shares with
 * ActionRegistry, where actions are registered. getOrAddAppAction turns an external app's launcher
 * activity into an intent action and stores it in a free slot between 10201 and 10298, reusing an
 * existing matching action when one is found. registerDefaultActions registers the built-in
 * actions under fixed IDs. It adds the NTRIP entries only when their host preference is true.
 * showActionsPanel lists a fixed set of those IDs in a dialog, calling registerDefaultActions
 * under the lock before each lookup, and preselects the rows a filter accepts.
 */
package app.actions5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import app.actionitems.MenuActionItems;
import app.actionlist.ActionListItem;
import app.actionlist.ActionListItemType;
import app.actions.AppHelpers;
import app.apps.AppChecks;
import app.canvas.CanvasUtilsKt;
import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;
import app.dialog.SidePanelDialog;
import app.gis.GisUtils;
import app.helper.FragmentHelper;
import app.geo4.PointHelper;
import app.intent2.IntentHelper;
import app.listheader.HeaderItems;
import app.listitem.ListItemParams;
import app.listitem.RecyclerViewBuilder;
import location.LocationState;
import app.mapmanager.SwitchingCallback;
import app.ntrip.NtripLog;
import app.ntrip.NtripPrefs;
import app.ntrip.ui.NtripManagerFragment;
import app.ntrip.ui.NtripSingleClientFragment;
import app.ntrip.StatusIconItem;
import app.prefs.ActionPrefListener;
import app.project.NewProjectAction;
import app.projects.ProjectsFragment;
import kotlin.Pair;
import app.sheet.AttachmentsPanelBuilder;
import app.tasks3.GnssManagerFragment;
import app.tolerance.TolerancesManagerFragment;
import app.ui.actions.LocusAppActions;
import app.ui4.ViewUtils;
import app.util.android.AndroidUtils;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.gui.layers.LayersActivity;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.Prefs$PREF_MAP_SHOW_MAGNIFIER$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Declared abstract and holds only static members.
 */
public abstract class ActionHelper {

	/**
	 * Cached collection of actions.
	 */
	public static final HashMap<Long, MenuAction> actions = new HashMap<>();

	/** Same lock as {@link ActionRegistry#lock}. */
	public static final Object lock = ActionRegistry.lock;

	/**
	 * Resolve and prepare internally the action for the specific application.
	 * Result is cached into {@link #actions}
	 *
	 * @param pkgName    package of the application
	 * @param actionName class name of the activity to launch (may be null)
	 * @return action ID or -1 if such action cannot be resolved.
	 */
	public static long getOrAddAppAction(String pkgName, String actionName) {
		// prepare main intent for specified application
		Intent intent;
		// Any exception while building or resolving the launcher intent is logged and leaves
		// intent null, which the check below turns into -1.
		try {
			intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			// With an activity name the intent targets that exact component; without one it is
			// only limited to the package, so any launcher activity of that app can match.
			if (actionName != null) {
				intent.setClassName(pkgName, actionName);
			} else {
				intent.setPackage(pkgName);
			}
			ArrayList<ResolveInfo> list = IntentHelper.queryIntentActivities(AppContext.getApp(), intent);
			// The first resolved activity becomes the explicit component; when nothing resolves,
			// intent is nulled, so a package with no launcher activity yields -1.
			if (!list.isEmpty()) {
				intent.setClassName(list.get(0).activityInfo.packageName,
						list.get(0).activityInfo.name);
			} else {
				intent = null;
			}
		} catch (Exception e) {
			LogCategory category = LogCategory.GENERAL;
			// Error output is filtered by the category's minimum priority, and a null global
			// logger falls back to LoggerDefault.INSTANCE.
			if (category.minPriority.value <= 6) {
				ILogger logger = Logger.logger;
				(logger == null ? LoggerDefault.INSTANCE : logger)
						.logError(Logger.buildTag(category, null), "getIntentMain(" + pkgName + ", " + actionName + ")", e);
			}
			intent = null;
		}

		// check if application may be used
		if (!AppChecks.isAllowed(pkgName) || intent == null) {
			// Both a package refused by AppChecks and an unresolved intent return -1 before the
			// cache is searched or a free ID is taken.
			return -1L;
		}

		// check existent action in cache
		for (long id : actions.keySet()) {
			// Reuses a cached INTENT action whose component matches both the package and the given
			// activity name, so repeated calls for the same app return the same ID instead of
			// taking another slot.
			MenuAction ma = ActionRegistry.getAction(id);
			if (ma != null && ma.getActionType() == ActionType.INTENT &&
					ma.intent.getComponent() != null &&
					ma.intent.getComponent().getPackageName().equals(pkgName) &&
					ma.intent.getComponent().getClassName().equals(actionName)) {
				return id;
			}
		}

		long nextId = -1L;
		// Searching and registering inside one synchronized block means no other caller holding
		// the same lock can take the slot between the lookup and addAction.
		synchronized (ActionRegistry.lock) {
			// Scans 98 slots, 10201 through 10298, and takes the first ID with no cached action;
			// with 10201 and 10202 taken, nextId becomes 10203.
			for (long i = 10201L; i < 10299L; i++) {
				MenuAction action = actions.get(i);
				if (action == null) {
					nextId = i;
					break;
				}
			}

			// check identifier
			if (nextId < 10201L) {
				// error
				com.dradenia.android.library.logger.Logger.e("addActionCustomApp(" + pkgName + ", " + actionName
						+ "), no free custom action ID");
				// Reached only when every slot is occupied and nextId kept its initial -1.
				return -1L;
			}

			// prepare name of the application
			ListItemParams item = AndroidUtils.getResolvedLip(intent);

			// The menu title comes from the resolved activity's list parameters; missing
			// parameters or a missing title leave an empty string.
			CharSequence cs = item != null ? ViewUtils.toCharSequenceDefault(item.title) : null;
			if (cs == null) cs = ""; // fallback

			// new action
			MenuAction action = new MenuAction(pkgName, cs, R.string.external_apps, null,
					null, intent, null, 88);
			// Stores the action with the package name as key, the external-apps string as
			// description and the resolved explicit intent, so a later call for the same app finds
			// it in the cache loop above.
			ActionRegistry.addAction(nextId, action, false);
		}
		return nextId;
	}

	/**
	 * Adds entries to an action's long-click panel. When itemOrder is not -1 it adds an info entry
	 * that opens ActionInfoDialog. It always adds an entry that opens the panel editor through
	 * ActionDispatcher(8), the dispatcher code the edit_functions_list action also uses. A null
	 * action is logged and adds nothing.
	 */
	public static void addLongClickItems(SidePanelActivity activity,
			AttachmentsPanelBuilder builder, MenuAction action) {
		// check parsed action
		if (action == null) {
			com.dradenia.android.library.logger.Logger.e("addActionItemsToLongClick(), invalid action");
			return;
		}

		// show info about application
		if (action.itemOrder != -1) {
			builder.addItem(1L, R.string.info, R.drawable.ic_info_outline,
					v -> ActionInfoDialog.show(activity, action));
		}

		// modify side panel
		builder.addItem(2L, R.string.modify_panel, R.drawable.ic_panel_functions,
				v -> new ActionDispatcher(8).onItemAction(activity, null, null));
	}

	/**
	 * Creates an unnamed point, places it at the map centre or at a device location, then opens it
	 * in the point editor; photo selects the edit_photo_add mode instead of edit.
	 */
	public static void openNewPoint(SidePanelActivity ui, boolean photo) {
		// created new POI
		Point point = new Point("", new Location());
		GisUtils.setGeoDataFlag(point, (byte) 51);

		// update with current location
		Location mapLocation = ServiceHelpers.getMainTaskQueue().mapScreen.getCenter();
		// The map centre is used only when the default-location preference is non-zero and the
		// centre is not within 1.0 of the last known location. With the preference at 1 and a
		// distance of 250 the map centre is kept; a distance of 0.4 or a preference of 0 moves to
		// the device-location branch.
		if (Prefs.pointDefaultLocation.getInt() != 0
				&& !(CanvasUtilsKt.distance(mapLocation, LocationState.getLastLocation(true)) < 1.0)) {
			PointHelper.updateLocation(point, ServiceHelpers.getMainTaskQueue().mapScreen.getCenter(), true, true);
		} else {
			// getLocationByFlags(3) supplies the position here; when it returns null the map
			// centre is used anyway, so the point always receives a location.
			mapLocation = LocationState.getLocationByFlags(3);
			if (mapLocation != null) {
				PointHelper.updateLocation(point, mapLocation, true, true);
			} else {
				// no location available, use map location
				PointHelper.updateLocation(point, ServiceHelpers.getMainTaskQueue().mapScreen.getCenter(), true, true);
			}
		}

		// show edit dialog
		if (photo) {
			// Both modes pass the same request value 11000; only the mode string differs.
			ServiceHelpers.getPrefs().showPoint(ui, point, 11000, "edit_photo_add");
		} else {
			ServiceHelpers.getPrefs().showPoint(ui, point, 11000, "edit");
		}
	}

	/**
	 * Clear all action items created for each action
	 */
	public static void clearAllActionItems() {
		// While the registry lock is held, each cached action's menuItems list is emptied; null
		// entries are skipped.
		synchronized (ActionRegistry.lock) {
			for (long id : actions.keySet()) {
				MenuAction ma = actions.get(id);
				if (ma != null) ma.menuItems.clear();
			}
		}
	}

	/**
	 * Register default actions.
	 */
	public static void registerDefaultActions() {
		// Boxed once because both screen_gps registrations below use it as their title.
		Integer gpsScreenTitle = R.string.gps_compass_screen;
		// Returns at once when the map holds any action, so the call made for every listed item in
		// showActionsPanel does nothing after the map is filled.
		if (!actions.isEmpty()) {
			return;
		}
		MenuAction action;

		// action to search
		action = new MenuAction(
				"search", R.string.search, R.string.search_desc, new MenuActionHandler(a -> {
			// Fake locations are loaded from the activity's background queue only in debug builds;
			// release builds pass an empty list to the search screen.
			ArrayList<FakeLocation> fakeItems = new ArrayList<>();
			if (BuildConfig.DEBUG) {
				fakeItems.addAll(FakeProviderFragment.loadFakeItems(a.backgroundQueue));
			}
			SearchFragment.create(false, null,
					Collections.emptyList(), fakeItems);
		}));
		MenuAction.setIcon(action, R.drawable.ic_search);
		ActionRegistry.addAction(10006L, action, false);

		// start/stop recording track in main top menu
		action = new StatusIconItem("track_record", R.string.track_record, R.string.hint_btn_track_record, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(20).onItemAction(a, null, a.actionExtras);
		}), 7);
		MenuAction.setIcon(action, R.drawable.ic_track_record);
		// MenuVisibility.NONE is also set on the quick map switch, altitude manager and vector
		// theme actions.
		action.menuVisibility = MenuVisibility.NONE;
		ActionRegistry.addAction(10008L, action, false);

		// add new point at map center
		action = new MenuAction(
				"add_map_center", R.string.new_point, R.string.new_point_desc, new MenuActionHandler(a -> {
			// notify user
			if (!Dc.wres().hasNewPointRequirements()) {
				// Both new-point actions stop here and open the permission info screen when
				// point-creation requirements are not met; past this gate they differ only in the
				// photo flag passed to openNewPoint.
				PermissionInfoActivity.startForPointCreateFeatures(a);
				return;
			}

			// open new point dialog
			openNewPoint(a, false);

		}));
		MenuAction.setIcon(action, R.drawable.ic_point_add);
		ActionRegistry.addAction(10013L, action, false);

		// add new point with photo
		action = new MenuAction(
				"add_map_center_photo", R.string.new_point_photo, R.string.new_point_photo_desc, new MenuActionHandler(a -> {

			// notify user
			if (!Dc.wres().hasNewPointRequirements()) {
				PermissionInfoActivity.startForPointCreateFeatures(a);
				return;
			}

			// open new point dialog
			openNewPoint(a, true);
		}));
		MenuAction.setIcon(action, R.drawable.ic_point_add_photo);
		ActionRegistry.addAction(10019L, action, false);

		// remove temporary map items
		action = new MenuAction(
				"remove_temp_map_items", R.string.remove_temp_map_items, R.string.remove_temp_map_items_desc, new MenuActionHandler(a -> {
			// Many actions only forward to ActionDispatcher or app.reflect2.MenuActionHandler with
			// a fixed code and the activity's action extras; the code number selects what that
			// handler runs.
			new ActionDispatcher(1).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_hide);
		ActionRegistry.addAction(10017L, action, false);

		// show quick map switch action
		action = new MenuAction("map_quick_switch", R.string.quick_map_switch, R.string.quick_map_switch_desc, new MenuActionHandler(a -> {
			new ActionDispatcher(2).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_quick_map_switch);
		action.menuVisibility = MenuVisibility.NONE;
		ActionRegistry.addAction(10021L, action, false);

		// show/hide magnifier action
		Prefs$PREF_MAP_SHOW_MAGNIFIER$1 magnifierPref = Prefs.magnifier;
		// Built from the magnifier preference's key, title and description, with a null handler
		// and the preference itself passed in place of an intent.
		action = new MenuAction(magnifierPref.key, magnifierPref.getTitle(), magnifierPref.descRes,
				null, null, null, magnifierPref, 56);
		ActionPrefListener listener = new ActionPrefListener(action, 1);
		ArrayList listeners = magnifierPref.listeners;
		// register listener only once
		listeners.remove(listener);
		listeners.add(listener);
		MenuAction.setIcon(action, R.drawable.ic_magnifier);
		ActionRegistry.addAction(10801L, action, false);

		// lock orientation
		action = new MenuAction(
				"lock_screen", R.string.screen_lock, R.string.screen_lock_desc, new MenuActionHandler(a -> {
			PrefManager.toggleRotateScreen();
			ViewUtils.runOnUiThreadDelayed(() -> Dc.getS().updateRequestedOrientation(), 1000);
		}));
		MenuAction.setIcon(action, R.drawable.ic_lock_screen);
		ActionRegistry.addAction(10027L, action, false);

		// backup manager
		action = new MenuAction(
				"backup_manager", R.string.backup_manager, R.string.backup_manager_desc, new MenuActionHandler(a -> {
			// The backup manager and map download need basic permission and otherwise open the
			// full permission screen; guide_to checks plain requirements, and the altitude manager
			// checks premium permission.
			if (!Dc.hasPermLmBasic()) {
				PermissionInfoActivity.startForFull(a);
			} else {
				new ActionDispatcher(4).onItemAction(a, null, a.actionExtras);
			}
		}));
		MenuAction.setIcon(action, R.drawable.ic_backup_manager);
		ActionRegistry.addAction(10031L, action, false);

		// request map download
		action = new MenuAction(
				"screen_map_download", R.string.download_map, R.string.download_map_desc, new MenuActionHandler(a -> {
			if (!Dc.hasPermLmBasic()) {
				PermissionInfoActivity.startForFull(a);
			} else {
				new ActionDispatcher(5).onItemAction(a, null, a.actionExtras);
			}
		}));
		MenuAction.setIcon(action, R.drawable.ic_map_download);
		ActionRegistry.addAction(10038L, action, false);

		// menu to guide on specific object
		action = new MenuAction(
				"guide_to", R.string.guide_to, R.string.guide_to_desc, new MenuActionHandler(a -> {
			if (!Dc.wres().hasPlainRequirements()) {
				PermissionInfoActivity.startForPlain(a);
			} else {
				new ActionDispatcher(6).onItemAction(a, null, a.actionExtras);
			}
		}));
		MenuAction.setIcon(action, R.drawable.ic_guide);
		ActionRegistry.addAction(10042L, action, false);

		// import data
		action = new MenuAction(
				"import", R.string.import_data, R.string.import_data_desc, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(22).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_import);
		ActionRegistry.addAction(10043L, action, false);

		// altitude manager
		action = new MenuAction(
				"altitude_manager", R.string.altitude_manager, R.string.altitude_manager_desc, new MenuActionHandler(a -> {
			// Requires premium permission.
			if (!Dc.hasPermLmPrem()) {
				PermissionInfoActivity.startForPremium(a);
			} else {
				new ActionDispatcher(7).onItemAction(a, null, a.actionExtras);
			}
		}));
		MenuAction.setIcon(action, R.drawable.ic_altitude_manager);
		action.menuVisibility = MenuVisibility.NONE;
		ActionRegistry.addAction(10054L, action, false);

		// edit content of the functions list
		action = new MenuAction(
				"edit_functions_list", R.string.set_functions_panel, R.string.set_functions_panel_desc, new MenuActionHandler(a -> {
			new ActionDispatcher(8).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_panel_functions_edit);
		ActionRegistry.addAction(10057L, action, false);

		// edit theme of vector map
		action = new MenuAction(
				"vector_map_theme_switcher", R.string.map_vector_theme, R.string.map_vector_theme_desc, new MenuActionHandler(a -> {
			new ActionDispatcher(9).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_map_theme);
		action.menuVisibility = MenuVisibility.NONE;
		ActionRegistry.addAction(10060L, action, false);

		// read QR code
		action = new MenuAction(
				"read_qr_code", R.string.qr_code_reader, R.string.qr_code_reader_desc, new MenuActionHandler(a -> {
			// call QR code reader
			new ActionDispatcher(10).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_qr_code_reader);
		ActionRegistry.addAction(10063L, action, false);

		// show notification centre
		action = new MenuAction(
				"notify_centre", R.string.notifications, R.string._no_text, new MenuActionHandler(a -> {
			new ActionDispatcher(11).onItemAction(a, null, a.actionExtras);

		}));
		MenuAction.setIcon(action, R.drawable.ic_info_outline);
		ActionRegistry.addAction(10064L, action, false);

		// empty action item, can be used for functions bars
		action = new MenuAction(
				"dummy", R.string.empty_item, R.string._no_text, new MenuActionHandler(a -> {}));
		MenuAction.setIcon(action, R.drawable.ic_question_circle);
		ActionRegistry.addAction(10065L, action, false);

		// file manager
		action = new MenuAction(
				"file_manager", R.string.file_manager, R.string.file_manager_desc, new MenuActionHandler(a -> {
			new ActionDispatcher(13).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_save);
		ActionRegistry.addAction(10066L, action, false);

		// open GL test
		action = new MenuAction(
				"screen_open_gl_test", R.string._app_name, R.string._app_name, new MenuActionHandler(a -> {
			a.showScreenGlTest();
		}));
		MenuAction.setIcon(action, R.drawable.ic_map);
		ActionRegistry.addAction(10080L, action, false);

		// screen map manager v2
		action = new MenuAction(
				"screen_map_manager_v2", "Map manager V2, LM4", R.string.map_manager, new MenuActionHandler(a -> new app.reflect2.MenuActionHandler(19).onItemAction(a, null, a.actionExtras)),
				null, null, null, 64);
		MenuAction.setIcon(action, R.drawable.ic_map);
		ActionRegistry.addAction(10082L, action, false);

		// screen GPS
		action = new StatusIconItem("screen_gps", gpsScreenTitle, R.string.gps_compass_screen_desc,
				new MenuActionHandler(a -> {
					new app.reflect2.MenuActionHandler(21).onItemAction(a, null, a.actionExtras);
				}),
				new MenuActionHandler(a -> {
					new app.reflect2.MenuActionHandler(25).onItemAction(a, null, a.actionExtras);
				}), null, null, 64, 8);
		MenuAction.setIcon(action, R.drawable.ic_gps_on);
		// ID 10023 is registered again at the end of this method, with flag true and a second
		// handler that shows DevicesFragment; ActionRegistry.addAction decides which entry
		// remains.
		ActionRegistry.addAction(10023L, action, false);

		// screen shop
		action = new MenuAction(
				"screen_store", R.string.locus_shop, R.string.locus_shop_desc, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(23).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_store);
		ActionRegistry.addAction(10026L, action, false);

		// screen map list
		action = new MenuAction(
				"screen_maps", R.string.map_manager, R.string.hint_btn_maps, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(24).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_map);
		ActionRegistry.addAction(10024L, action, false);

		// screen compass
		action = new MenuAction(
				"screen_compass", R.string.compass, R.string.compass_screen_desc, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(25).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_compass);
		ActionRegistry.addAction(10009L, action, false);

		// screen settings
		action = new MenuAction(
				"screen_settings", R.string.settings, R.string.settings_desc, new MenuActionHandler(a -> {
			a.showScreenSettings();
		}));
		MenuAction.setIcon(action, R.drawable.ic_settings);
		ActionRegistry.addAction(10052L, action, false);

		// about dialog
		action = new MenuAction(
				"about", R.string.about_app, R.string._no_text, new MenuActionHandler(a -> {
			new app.reflect2.MenuActionHandler(27).onItemAction(a, null, a.actionExtras);
		}));
		MenuAction.setIcon(action, R.drawable.ic_launcher_simple);
		ActionRegistry.addAction(10068L, action, false);

		// show projects screen
		action = new MenuAction(
				"gis_projects", R.string.projects, R.string.projects_desc, new MenuActionHandler(a -> {
			FragmentHelper.showFragment(new ProjectsFragment(), a);
		}));
		MenuAction.setIcon(action, R.drawable.ic_view_module);
		ActionRegistry.addAction(10301L, action, false);

		// create new project
		action = new MenuAction(
				"gis_projects_create_new", R.string._empty, R.string._empty, new NewProjectAction());
		// Registered without an icon and with empty title and description strings;
		// NewProjectAction serves as its handler.
		ActionRegistry.addAction(10304L, action, false);

		// show layers screen
		action = new MenuAction(
				"gis_layers", R.string.layers, R.string.layers_desc, new MenuActionHandler(a -> {
			a.startActivity(new Intent(a, LayersActivity.class));
		}));
		MenuAction.setIcon(action, R.drawable.ic_layers_triple);
		ActionRegistry.addAction(10303L, action, false);
		
		// show measuring panel
		action = new MenuAction(
				"measuring", R.string.measuring, R.string.measuring_tools, new LocusAppActions(0));
		MenuAction.setIcon(action, R.drawable.ic_path_add_new);
		ActionRegistry.addAction(10302L, action, false);
		
		// create NTRIP client item
		createActionNtripClient((id, item) -> {
			ActionRegistry.addAction(id, item, true);
			return Unit.INSTANCE;
		});

		// create sensors manager
		action = new StatusIconItem("sensors_manager", R.string.sen_sensors_manager, R.string.sen_sensors_manager_desc,
				new app.work.AppHelper(13), 2);
		MenuAction.setIcon(action, R.drawable.ic_sensors_manager);
		ActionRegistry.addAction(10706L, action, false);

		// GNSS devices manager
		action = new StatusIconItem("gnss_manager", R.string.gnss_manager, R.string.gnss_manager_desc,
				new MenuActionHandler(a -> {
					FragmentHelper.showFragment(new GnssManagerFragment(), a);
				}), 5);
		MenuAction.setIcon(action, R.drawable.ic_gnss_manager);
		ActionRegistry.addAction(10306L, action, true);

		action = new StatusIconItem("device_manager", R.string.gnss_devices_manager, R.string.gnss_devices_manager_desc,
				new MenuActionHandler(a -> {
					DevicesFragment.show();
				}), 4);
		MenuAction.setIcon(action, R.drawable.ic_sensors_manager);
		ActionRegistry.addAction(10308L, action, true);

		action = new StatusIconItem("tolerances_manager", R.string.tolerances_manager, R.string.tolerances_manager_desc,
				new MenuActionHandler(a -> {
					FragmentHelper.showFragment(new TolerancesManagerFragment(), a);
				}), 6);
		MenuAction.setIcon(action, R.drawable.ic_symbol_accuracy_ver);
		ActionRegistry.addAction(10307L, action, true);

		// gps screen
		action = new StatusIconItem("screen_gps", gpsScreenTitle, R.string.gps_compass_screen_desc,
				new MenuActionHandler(a -> {
					new app.reflect2.MenuActionHandler(21).onItemAction(a, null, a.actionExtras);
				}), new MenuActionHandler(a -> {
					DevicesFragment.show();
				}), null, null, 64, 3);
		MenuAction.setIcon(action, R.drawable.ic_gps_on);
		// Second registration under 10023; unlike the first, it uses 3 as its last argument and a
		// second handler that shows DevicesFragment instead of code 25.
		ActionRegistry.addAction(10023L, action, true);
	}

	/**
	 * Method that creates default NTRip client action and corresponding items.
	 *
	 * @param register callback that registers created action under its ID
	 */
	private static void createActionNtripClient(Function2<Long, MenuAction, Unit> register) {
		// When the host preference is false, only a debug message is logged, filtered by the NTRIP
		// category's minimum priority. IDs 12000 and 12001 are then never registered.
		if (!(Boolean) NtripPrefs.hostPref.getValue()) {
			// not supported
			LogCategory category = NtripLog.category;
			if (category.minPriority.value <= 3) {
				ILogger logger = Logger.logger;
				(logger == null ? LoggerDefault.INSTANCE : logger)
						.logDebug(Logger.buildTag(category, null), "createActionNtripClient(" + register + "), client not supported");
			}
			return;
		}

		MenuAction action;

		// NTRIP client and client manager
		action = new StatusIconItem("ntrip_client", R.string.ntr_feature_name, R.string.ntr_feature_desc,
				new MenuActionHandler(a -> {
					FragmentHelper.showFragment(new NtripSingleClientFragment(), a);
				}), 0);
		MenuAction.setIcon(action, R.drawable.ic_ntrip_client);
		// The single-client screen goes under 12000 and the manager under 12001, each through the
		// caller's callback.
		register.invoke(12000L, action);
		action = new StatusIconItem("ntrip_manager", R.string.ntr_manager, R.string.ntr_manager_desc,
				new MenuActionHandler(a -> {
					FragmentHelper.showFragment(new NtripManagerFragment(), a);
				}), 1);
		MenuAction.setIcon(action, R.drawable.ic_ntrip_client);
		register.invoke(12001L, action);
	}

	/**
	 * Shows a dialog listing GIS tool and screen actions with the rows the filter accepts
	 * preselected; selection handling is delegated to SwitchingCallback.
	 */
	public static void showActionsPanel(SidePanelActivity ui, AuthHost filter) {
		// holders for created content and dialog
		Pair[] content = new Pair[1];
		// One-element arrays let SwitchingCallback be created before the list view and dialog
		// exist and reach them once they are stored below.
		SidePanelDialog[] dialog = new SidePanelDialog[1];

		// create list of items
		ArrayList<ActionListItem> items = new ArrayList<>();
		Context context = AppContext.getApp();
		String gisTools = context.getString(R.string.gis_tools);
		// Each header is followed by its action IDs, and this order is the order shown in the
		// list.
		AppHelpers.addHeader(gisTools, items);
		AppHelpers.addActionItem(items, 10301L);
		AppHelpers.addActionItem(items, 10303L);
		AppHelpers.addActionItem(items, 10308L);
		AppHelpers.addActionItem(items, 10307L);
		AppHelpers.addActionItem(items, 10302L);
		String screens = context.getString(R.string.screens);
		AppHelpers.addHeader(screens, items);
		AppHelpers.addActionItem(items, 10024L);
		AppHelpers.addActionItem(items, 10031L);
		AppHelpers.addActionItem(items, 10023L);
		AppHelpers.addActionItem(items, 10052L);

		// all items for listAdapter
		ArrayList<ListItemParams> itemsA = new ArrayList<>();
		for (ActionListItem it : items) {
			if (it.type == ActionListItemType.HEADER) {
				itemsA.add(HeaderItems.create(it.name));
			} else if (it.type == ActionListItemType.ACTION) {
				ListItemParams item;
				// Each action row ensures the defaults are registered and reads the map under the
				// registry lock; IDs with no cached action are dropped, while their header stays
				// in the list.
				synchronized (ActionRegistry.lock) {
					// make sure default actions exist
					registerDefaultActions();

					// prepare item
					MenuAction action = actions.get(it.id);
					if (action == null) {
						item = null;
					} else {
						item = MenuActionItems.toListItem(action);
					}
				}

				// store item (if availableItems)
				if (item != null) {
					itemsA.add(item);
				}
			}
		}

		// prepare common adapter with collapsed sections
		RecyclerViewBuilder viewBuilder = new RecyclerViewBuilder(ui);
		RecyclerViewBuilder.createSectionedAdapter(viewBuilder, itemsA, 1, true, 0, 24);

		// set listener
		viewBuilder.selectListener = new SwitchingCallback(filter, content, dialog, 23);
		viewBuilder.setListIconDivider();
		// The view is stored before the dialog is built, so the callback's holder is filled before
		// anything can be selected.
		content[0] = viewBuilder.createRecyclerViewWithShadow();

		// mark items accepted by filter
		for (ListItemParams item : itemsA) {
			// Every row, headers included, is tested by its itemId, and accepted rows are marked
			// selected before the dialog is shown.
			if (filter.accept(item.itemId)) {
				item.select();
			}
		}

		// show dialog
		DialogBuilder d = new DialogBuilder(ui, true);
		d.setTitle(R.string.change, R.drawable.ic_panel_functions);
		// The Pair's first element is the recycler view with its shadow, placed as the dialog's
		// content.
		d.setCustomView((View) content[0].getFirst());
		// The dialog is stored in dialog[0] in the same expression that shows it, so the callback
		// can reach it afterwards.
		d.setCancel();
		(dialog[0] = d.build(d.size)).show();
	}
}
