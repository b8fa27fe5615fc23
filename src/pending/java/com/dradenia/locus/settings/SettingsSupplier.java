/*
 * Creates one of many settings-related values on request: preference objects with their resource
 * titles, keys and defaults, Compose state holders, new identifiers, files and directories, a
 * system service and some shared locals. The id passed at construction selects the value, and each
 * invoke builds it again; TrackRecSettings wraps several ids in SynchronizedLazy holders. Some ids
 * do more than return a value: 14 hands off a maintenance task, 27 ensures a directory, and 28 may
 * write a debug log line.
 */
package com.dradenia.locus.settings;

import android.hardware.usb.UsbManager;
import android.os.Debug;

import app.backup.MaintenanceTask;

import com.dradenia.android.library.androidCore.settings.PrefDarkTheme;
import com.dradenia.android.library.androidCore.settings.PrefDebugLogToFile;
import com.dradenia.android.library.androidCore.settings.PrefDisableScreenLock;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.AppContext;
import app.common.ResourceStrings;
import compose.Logger2;
import app.file.LocusFile;
import app.request.SynchronizedLazy;
import app.request.VoidValue;
import coroutine.DispatcherProvider;
import app.location3.FileUtils;
import forms.FormScopes;
import kotlin.jvm.functions.Function0;
import app.lang.LazyPrefs;
import locals.ContextLocals;
import locals.DefaultLocals;
import locals.ScopeLocals;
import locals.ViewLocals;
import memory.MemoryHolder;
import app.notify.BasePreference;
import app.premium.FeatureRestriction;
import app.premium.Restrictions;
import app.coordinate.RootDirectoryManager;
import app.ui2.BackDispatcherLocals;
import app.ui2.SettingsLocals;
import util.AppUtils;
import wfs.WfsServiceType;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Shared supplier; the value it creates depends on the id given at construction.
 */
public final class SettingsSupplier implements Function0<Object> {
    /**
     * Chooses the switch branch. Any id outside 0 to 28 yields a new integer state that starts at
     * 0.
     */
    public final int id;

    public SettingsSupplier(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // A boolean preference takes a title resource, a description resource, the stored
                // key and the default value, in that order.
                return new PrefBoolean(R.string.pref_onboarding_enabled, R.string.pref_onboarding_enabled_desc,
                        "KEY_B_UI_ONBOARDING_ENABLED", true);
            case 1:
                return new PrefBoolean(R.string.pref_confirm_on_exit, R.string.pref_confirm_on_exit_desc,
                        "KEY_B_CONFIRM_ON_EXIT_2", false);
            case 2:
                return new PrefBoolean(R.string.pref_online_maps_list_display_zooms,
                        R.string.pref_online_maps_list_display_zooms_desc, "KEY_B_ONLINE_MAPS_LIST_DISPLAY_ZOOMS",
                        false);
            case 3:
                // String preference whose default value is a date and time pattern.
                return new PrefString(R.string.pref_point_new_name_time_format,
                        R.string.pref_point_new_name_time_format_desc, "KEY_S_POINT_NEW_NAME_TIME_FORMAT",
                        "yyyy-MM-dd HH:mm:ss", null, 48);
            case 4: {
                // The preference is built first and then given the default feature restriction.
                // getClass throws NullPointerException if no restriction is returned.
                BasePreference preference = new PrefBoolean(R.string.pref_test_gps_wake_lock,
                        R.string.pref_test_gps_wake_lock_desc, "KEY_B_TEST_GPS_WAKE_LOCK", true);
                FeatureRestriction restriction = Restrictions.getDefault();
                restriction.getClass();
                preference.restriction = restriction;
                return preference;
            }
            case 5:
                return new PrefBoolean(R.string.pref_track_rec_auto_hide_side_panel,
                        R.string.pref_track_rec_auto_hide_side_panel_desc, "KEY_S_TRACK_REC_AUTO_HIDE_SIDE_PANEL",
                        false);
            case 6:
                // Track recording preferences with String defaults: 6 defaults to "0" and 7 to
                // "6", both stored as text.
                return new PrefsTrackRecLco$PREF_CONTROL_TYPE$2$1(R.string.pref_track_rec_control_panel,
                        R.string.pref_track_rec_control_panel_desc, "KEY_S_TRACK_REC_CONTROL_PANEL", "0", null, 32);
            case 7:
                return new PrefsTrackRecLco$PREF_SIDE_PANEL_ITEMS_COUNT$2$1(R.string.pref_track_rec_side_panel_items_count,
                        R.string.pref_track_rec_side_panel_items_count_desc, "KEY_S_TRACK_REC_SIDE_PANEL_ITEMS_COUNT",
                        "6", null, 32);
            case 8:
                // The count-down preference uses its no-argument constructor, so all of its
                // settings come from that class.
                return new PrefsTrackRecLco$PREF_COUNT_DOWN_VALUE$2$1();
            case 9:
                // Ids 9 and 11 each return a new nullable state holder that treats equal values as
                // unchanged.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                // Ids 10 and 15 return a new identifier string on each call.
                return AppUtils.newUuid().toString();
            case 11:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 12: {
                // Returns milliseconds since the epoch for the first instant of the year set
                // below, in the device's default time zone.
                Calendar cal2011 = Calendar.getInstance();
                cal2011.set(2011, 0, 1, 0, 0, 0);
                // Field 14 is Calendar.MILLISECOND. The six-value set leaves that field alone, so
                // without this line the result would carry the milliseconds of the current time.
                cal2011.set(14, 0);
                return Long.valueOf(cal2011.getTimeInMillis());
            }
            case 13:
                // new File only builds a path; nothing here creates the file on disk.
                return new LocusFile(new File(RootDirectoryManager.getRootDirectory(), "config_private.cfg"));
            case 14: {
                Debug.MemoryInfo memoryInfo = MemoryHolder.memoryInfo;
                // Each invoke with id 14 hands a new maintenance task to launchOn and then returns
                // the unit value.
                MaintenanceTask task = new MaintenanceTask(2, null, 2);
                FormScopes.launchOn(FormScopes.defaultScope, DispatcherProvider.dispatcher, task);
                return VoidValue.INSTANCE;
            }
            case 15:
                return UUID.randomUUID().toString();
            case 16:
                return VoidValue.INSTANCE;
            case 17: {
                Logger2 logger2 = SettingsLocals.SettingsLocal;
                return null;
            }
            case 18: {
                Logger2 logger22 = BackDispatcherLocals.BackDispatcherLocal;
                return null;
            }
            case 19: {
                SynchronizedLazy synchronizedLazy = LazyPrefs.lazyPrefA;
                // The key names for this preference and the next two come from string resources;
                // getClass fails fast if a lookup returns null.
                String string = ResourceStrings.getString(R.string.KEY_DARK_THEME);
                string.getClass();
                return new PrefDarkTheme(R.string.pref_dark_theme, R.string.pref_dark_theme_desc, string,
                        "1", null, 32);
            }
            case 20: {
                SynchronizedLazy synchronizedLazy2 = LazyPrefs.lazyPrefA;
                String string2 = ResourceStrings.getString(R.string.KEY_DEBUG_LOGS_TO_FILE);
                string2.getClass();
                // The default comes from a boolean resource, with true given as the second
                // argument.
                boolean z = ResourceStrings.getBoolean(R.bool.DEFAULT_DEBUG_LOGS_TO_FILE, true);
                return new PrefDebugLogToFile(R.string.pref_debug_logs_to_file,
                        R.string.pref_debug_logs_to_file_desc, string2, z);
            }
            case 21: {
                String string3 = ResourceStrings.getString(R.string.KEY_S_DISABLE_SCREEN_LOCK);
                string3.getClass();
                boolean z2 = ResourceStrings.getBoolean(R.bool.DEFAULT_DISABLE_SCREEN_LOCK, true);
                return new PrefDisableScreenLock(R.string.pref_disable_screen_lock,
                        R.string.pref_disable_screen_lock_desc, string3, z2);
            }
            case 22:
                return new PrefString(R.string.pref_camera_app_package_name, R.string.pref_camera_app_package_name_desc,
                        "KEY_S_CAMERA_APP_PACKAGE_NAME", "", null, 48);
            case 23: {
                // Looks up the USB system service by name. A null result throws
                // NullPointerException before the cast.
                Object systemService = AppContext.getApp().getSystemService("usb");
                systemService.getClass();
                return (UsbManager) systemService;
            }
            case 24:
                return new WfsServiceType();
            case 25: {
                Logger2 logger23 = ViewLocals.instance;
                // Ids 25 and 26 return a shared locals instance, not the field read on the line
                // before.
                return DefaultLocals.instance;
            }
            case 26: {
                Logger2 logger24 = ScopeLocals.instance;
                return ContextLocals.instance;
            }
            case 27: {
                // Log directory under the app data directory. ensureDirectory runs on every invoke
                // before the path is returned.
                File mDataDir = AppContext.getApp().getAppDataDir();
                mDataDir.getClass();
                File file = new File(mDataDir, "logs/");
                FileUtils.ensureDirectory(file);
                return file;
            }
            case 28: {
                // Reads the averaging algorithm number from resources and returns it boxed. The
                // debug line is written only when the default category's minimum priority is 3 or
                // lower.
                int integer = ResourceStrings.getInteger(R.integer.fsg_param_averaging_algo);
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 3) {
                    ILogger iLogger = Logger.logger;
                    // Falls back to the default logger when none has been set.
                    if (iLogger == null) {
                        iLogger = LoggerDefault.INSTANCE;
                    }
                    iLogger.logDebug(Logger.buildTag(logCategory, null), "averagingAlgo, using algo: " + integer);
                }
                return Integer.valueOf(integer);
            }
            default:
                // Covers every id above 28 or below 0.
                return SnapshotIntStateKt.mutableIntStateOf(0);
        }
    }

    /**
     * The first argument is ignored; only id is kept.
     */
    public SettingsSupplier(Object obj, int id) {
        this.id = id;
    }
}
