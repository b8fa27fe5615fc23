/*
 * Shared activity base that tracks one support ActionMode, routes activity results, and handles
 * process-wide work on start, pause and resume. onActivityResult handles request codes 12430 and
 * 12441 itself and only warns about codes with upper bits set. It posts every other code as a
 * TaskResult on the default EventBus. onPause, once the app is exiting, tears down many static
 * singletons, caches, receivers and the config database in a fixed sequence, flushes analytics and
 * schedules a delayed task. onResume shows or dismisses the initialization dialog from the init
 * state flow, and onStart parses UTM data and applies screen-on and orientation-lock preferences.
 */
package app.ui10;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import app.initialize.InitProcess;

import app.lambdas.PendingAction;
import analytics.AnalyticsStore;
import app.support2.MapUtils;
import analytics.UtmParser;
import app.cache.MemoryCache;
import app.cleanup.CacheCleaner;
import app.common.AppContext;
import app.common.FeatureFlags;
import app.common.Registry;
import app.config.ConfigDbHelper;
import app.coordinate.IdleTimeCounter;
import app.dialog.SidePanelActivity;
import app.dialogs2.CloseDialogFragment;
import app.event.TaskResult;
import app.flow.BaseMainActivity;
import app.holder.EmptyMarker;
import app.initialize.InitState;
import app.initialize.InitializeDialogFragment;
import app.install.ResultCollector;
import app.intent2.IntentHelper;
import app.io.RandomFileReader;
import app.io.StreamCloser;
import app.jobs.JobRunner;
import app.lang.LazyPrefs;
import app.lifecycle4.SecondaryDestroyer;
import app.logging4.LogCategories;
import app.network2.ConnectivityMonitor;
import app.network2.NetworkStateCallback;
import com.dradenia.android.library.androidCore.settings.values.BasePreference;
import app.oauth.GoogleOAuthProvider;
import app.premium.Restrictions;
import app.progress.ProgressCounter;
import app.receivers.ReceiverUtils;
import app.render.RenderCache;
import app.project2.ResultListener;
import app.runnables.ActivityRunnable;
import app.search.SearchState;
import app.shape.handler.ShapeHandler;
import app.service.ServiceHolder;
import app.state.AppState;
import app.state.AppStateHolder;
import app.store.StoreItemsDownloads;
import app.text.FragmentHelper;
import app.toast.ToastUtils;
import app.trace.Trace;
import app.trace.TraceLogger;
import app.ui4.ViewUtils;
import app.util5.AppHelper;
import app.util5.AppResources;
import app.util5.AppUtils;
import app.worker3.BackgroundWorker;
import app.worker3.WorkerRegistry;

import audio.DelayedActionTask;
import audio.SoundPlayer;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefOrientationLock;

import devicecontrol.DeviceState;
import devicecontrol.BatteryReceiver;

import elevation.DtmDataReader;
import elevation.ElevationProcessor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

public abstract class BaseActivity extends SidePanelActivity {
    /**
     * The mode last returned by startActionMode, or null. finishActionMode always resets it, while
     * clearActionMode resets it only when handed this same instance.
     */
    public ActionMode actionMode;

    /**
     * Drawer state changes are ignored, and because the method is final, subclasses cannot react
     * to them here.
     */
    @Override
    public final void onDrawerStateChanged(int i) {
    }

    /** Side of the side menu drawer (a Gravity value); same as {@link #getDrawerGravity()}. */
    public final int getSideMenuGravity() {
        return getDrawerGravity();
    }

    /**
     * Context themed for the action bar, for icons drawn on it (menu items); the activity itself
     * when there is no action bar.
     */
    public final Context getThemeContext() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || actionBar.getThemedContext() == null) {
            return this;
        }
        return actionBar.getThemedContext();
    }

    public final void clearActionMode(ActionMode actionMode) {
        // This is an identity check, so a callback reporting an older, already replaced mode does
        // not clear the newer one.
        if (this.actionMode == actionMode) {
            this.actionMode = null;
        }
    }

    public final void finishActionMode() {
        // Any existing mode is finished, and the field is reset even when it was already null, so
        // the next startActionMode does not warn.
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        this.actionMode = null;
    }

    public final ActionMode startActionMode(ActionMode.Callback actionModeCallback) {
        // An unfinished previous mode only causes a warning. It is not finished, and the field is
        // simply overwritten below.
        if (this.actionMode != null) {
            Logger.logWarning("startSupportActionMode(" + actionModeCallback + "), previous ActionMode exists, forget to finish()?");
        }
        // Whatever the delegate returns, including null when no mode is created, becomes the
        // tracked mode.
        ActionMode startedMode = getDelegate().startSupportActionMode(actionModeCallback);
        this.actionMode = startedMode;
        return startedMode;
    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, Intent intent) {
        kotlin.Lazy flags = FeatureFlags.firstFlag;
        if (ResultCollector.instance != null) {
            for (ResultListener listener : (ArrayList<ResultListener>) ResultCollector.get().listeners) {
            }
        }
        // Request 12430 acts only on RESULT_OK (-1) with data and a non-empty TAG_EXTRA_CALLBACK.
        // The value is split on ';': parts 1 and 2 give the package and class of the component,
        // and parts 3 and 4 give an optional string extra. Example: "x;com.a;com.a.Main;k;v"
        // targets com.a/com.a.Main with extra k=v, and part 0 is ignored.
        if (i == 12430) {
            if (i2 == -1 && intent != null) {
                String stringExtra = intent.getStringExtra("TAG_EXTRA_CALLBACK");
                if (stringExtra != null && !stringExtra.isEmpty()) {
                    List<String> parts = FragmentHelper.split(stringExtra, ';');
                    Intent intent2 = new Intent();
                    if (parts.size() >= 3) {
                        intent2.setComponent(new ComponentName(parts.get(1), parts.get(2)));
                        if (parts.size() >= 5 && !parts.get(2).isEmpty()) {
                            intent2.putExtra(parts.get(3), parts.get(4));
                        }
                    }
                    // This is sent even with fewer than three parts, in which case the intent has
                    // no component. The method returns without calling the superclass.
                    AppUtils.sendIntentWithPackage(this, intent2, true);
                    return;
                }
                return;
            }
            return;
        }
        // Request 12441 acts only on RESULT_OK. A SCAN_RESULT extra that AppHelper.isValidUri
        // accepts is opened with ACTION_VIEW through the registry dispatcher. A missing intent,
        // missing extra or rejected value instead shows the process_unsuccessful message.
        if (i == 12441) {
            if (i2 == -1) {
                Object dispatcher = Registry.dispatcher;
                String scanned = null;
                if (i2 == -1) {
                    String stringExtra;
                    if (intent != null) {
                        stringExtra = intent.getStringExtra("SCAN_RESULT");
                    } else {
                        stringExtra = null;
                    }
                    if (stringExtra != null && AppHelper.isValidUri(stringExtra)) {
                        scanned = stringExtra;
                    }
                }
                if (scanned != null && AppHelper.isValidUri(scanned)) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(scanned));
                    Registry.dispatcher.startActivitySafely(this, viewIntent);
                    return;
                }
                ToastUtils.INSTANCE.showMessage(R.string.process_unsuccessful);
                return;
            }
            return;
        }
        // The mask -65536 is 0xFFFF0000, so any code with a bit above the low 16 set, including
        // every negative code, is only warned about and handed to the superclass without a
        // TaskResult. Example: 0x10001 takes this branch, while 12430 fits in 16 bits.
        if ((i & (-65536)) != 0) {
            Logger.logWarning("onActivityResult(" + i + "), registry-dispatched code not routed through OnTaskResult; the launcher must use ActivityResultLauncher");
            super.onActivityResult(i, i2, intent);
            return;
        }
        // All remaining codes are posted as a TaskResult on the default EventBus and then also
        // passed to the superclass.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TaskResult(i, i2, intent));
        super.onActivityResult(i, i2, intent);
    }

    /**
     * An EmptyMarker delivered on the main thread finishes this activity, and the toString result
     * is discarded.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarker emptyMarker) {
        Objects.toString(emptyMarker);
        finish();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        // All pause work below needs the window to be active. Teardown further needs the fallback
        // activity to be finishing and CloseDialogFragment.exitRequested to be set.
        if (getWindow().isActive()) {
            kotlin.Lazy flags = FeatureFlags.firstFlag;
            // Each active pause cancels the timer left by an earlier teardown, so its delayed task
            // fires only if no such pause follows within 1500 ms.
            Timer timer = AppHelper.timer;
            if (timer != null) {
                timer.cancel();
            }
            AppHelper.timer = null;
            Activity activity = AppContext.fallbackActivity;
            boolean exitOrUninstallTriggered = activity != null && activity.isFinishing() && CloseDialogFragment.exitRequested;
            // The export restriction state is persisted on every active pause, whether or not the
            // app is exiting.
            Restrictions.getFeatureExport().persist();
            if (exitOrUninstallTriggered) {
                SecondaryDestroyer destroyer = AppContext.getApp().getPlatformModule();
                TraceLogger traceLogger = Trace.logger;
                traceLogger.log(traceLogger.tag(), "destroyPrimary()");
                // The app state is marked DESTROYING before anything is released.
                AppStateHolder.setState(AppState.DESTROYING);
                Debug.stopMethodTracing();
                MutableStateFlow networkState = ConnectivityMonitor.state;
                // The service is cast to ConnectivityManager. unregisterNetworkCallback throws
                // IllegalArgumentException for a callback that is not registered, and that
                // exception, like any other here, is swallowed so teardown continues.
                Object systemService = destroyer.service.getSystemService("connectivity");
                ConnectivityManager manager = (ConnectivityManager) systemService;
                try {
                    manager.unregisterNetworkCallback((NetworkStateCallback) ConnectivityMonitor.networkCallback.getValue());
                } catch (Exception e) {
                    // failures while unregistering are ignored
                }
                // A snapshot list of the workers is iterated under the registry lock, so the loop
                // is unaffected if stop changes the underlying collection.
                synchronized (WorkerRegistry.lock) {
                    Iterator iterator = kotlin.collections.CollectionsKt.toList(WorkerRegistry.workers).iterator();
                    while (iterator.hasNext()) {
                        WorkerRegistry.stop((BackgroundWorker) iterator.next());
                    }
                }
                SoundPlayer.INSTANCE.release();
                JobRunner.run(new PendingAction(2, null, 4));
                CacheCleaner.clear();
                // Search is reset to an empty query, no results, and a progress counter of zero
                // that is not running.
                SearchState.query = "";
                SearchState.results.clear();
                ProgressCounter progress = SearchState.progress;
                progress.count = 0;
                progress.running = false;
                // Locks on string literals use interned strings, so they are shared with any code
                // that synchronizes on the same literal; here "ServerHandler" guards the
                // ShapeHandler singleton.
                synchronized ("ServerHandler") {
                    if (ShapeHandler.instance != null) {
                        ShapeHandler.instance = null;
                    }
                }
                synchronized ("StoreItemsDownloads") {
                    if (StoreItemsDownloads.instance != null) {
                        StoreItemsDownloads.instance = null;
                    }
                }
                Object readersLock = ElevationProcessor.lock;
                LogCategory cacheCategory = LogCategories.cache;
                // The debug line is built only when the category's minimum priority value is at
                // most 3, and LoggerDefault is used when no custom logger is set.
                if (cacheCategory.minPriority.value <= 3) {
                    ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                    (customLogger == null ? LoggerDefault.INSTANCE : customLogger)
                            .logDebug(com.dradenia.kmp.logger.Logger.buildTag(cacheCategory, null), "destroyCache(), readers: " + ElevationProcessor.readerCache.size());
                }
                // Each DTM reader still held by its SoftReference drops its in-memory data and
                // closes its file quietly. Cleared references return null and are skipped, and the
                // whole cache is emptied afterward.
                for (SoftReference reference : (ArrayList<SoftReference>) ElevationProcessor.readerCache) {
                    DtmDataReader reader = (DtmDataReader) reference.get();
                    if (reader != null) {
                        reader.memoryReader = null;
                        RandomFileReader dataFile = reader.fileReader;
                        if (dataFile != null) {
                            StreamCloser.closeQuietly(dataFile);
                        }
                    }
                }
                ElevationProcessor.readerCache.clear();
                ConfigDbHelper configDb = ConfigDbHelper.INSTANCE;
                // Two nested locks are taken, first the class monitor and then the
                // "ConfigDbHelper" literal, before the helper is closed and nulled. Other code
                // taking both locks in the reverse order could deadlock.
                synchronized (ConfigDbHelper.class) {
                    synchronized ("ConfigDbHelper") {
                        SQLiteOpenHelper helper = ConfigDbHelper.helper;
                        if (helper != null) {
                            helper.close();
                        }
                        ConfigDbHelper.helper = null;
                    }
                }
                // The counter is marked paused before the shared instance is dropped, so anyone
                // still holding the old reference sees it paused.
                synchronized ("IdleTimeCounter") {
                    IdleTimeCounter counter = IdleTimeCounter.instance;
                    if (counter != null) {
                        counter.paused = true;
                    }
                    IdleTimeCounter.instance = null;
                }
                // shutdown(false) runs on the held service before the singleton is cleared, all
                // under ServiceHolder.LOCK.
                synchronized (ServiceHolder.LOCK) {
                    ServiceHolder holder = ServiceHolder.instance;
                    if (holder != null) {
                        holder.shutdown(false);
                    }
                    ServiceHolder.instance = null;
                }
                MemoryCache.clear();
                AppResources.releaseResources();
                RenderCache.release(true);
                Object deviceMonitor = DeviceState.monitor;
                AppResources.resetState();
                // Both receivers held by the device state are unregistered when present and
                // skipped when null, and then the shared instance is dropped.
                synchronized ("PhoneStateInformation") {
                    DeviceState info = DeviceState.instance;
                    if (info != null) {
                        BatteryReceiver receiver = info.batteryReceiver;
                        if (receiver != null) {
                            ReceiverUtils.unregister(receiver);
                        }
                        BatteryReceiver extraReceiver = info.powerReceiver;
                        if (extraReceiver != null) {
                            ReceiverUtils.unregister(extraReceiver);
                        }
                    }
                    DeviceState.instance = null;
                }
                ResultCollector.clearInstance();
                synchronized ("OAuthGoogleExternal") {
                    GoogleOAuthProvider.instance = null;
                }
                HashMap params = AnalyticsStore.params;
                // Analytics are flushed only if at least 300000 ms (5 minutes) have passed since
                // the last flush. Example: a flush 200 s ago gives 200000 < 300000, so only a
                // debug line is logged and the collected params are kept for a later flush.
                if (System.currentTimeMillis() - AnalyticsStore.lastFlush < 300000L) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                        (customLogger == null ? LoggerDefault.INSTANCE : customLogger)
                                .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "flush(), session was too short");
                    }
                } else {
                    // Two boolean preferences are recorded as "true"/"false" strings first. Each
                    // params entry is then sent as one app_params event, and each pref entry is
                    // sent the same way with a "pref_" key prefix. Example: a pref key k holding
                    // true is sent as key pref_k, value true.
                    BasePreference pref = (PrefBoolean) LazyPrefs.trackedPref.getValue();
                    HashMap prefParams = AnalyticsStore.prefParams;
                    prefParams.put(pref.key, String.valueOf(((Boolean) pref.get()).booleanValue()));
                    BasePreference trackedPref = Prefs.trackedPref;
                    prefParams.put(trackedPref.key, String.valueOf(((Boolean) trackedPref.get()).booleanValue()));
                    for (Map.Entry entry : (Set<Map.Entry>) AnalyticsStore.params.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = entry.getValue().toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", key);
                        bundle.putString("value", value);
                        MapUtils.logAnalyticsEvent("app_params", bundle);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) AnalyticsStore.prefParams.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        String prefKey = "pref_" + key;
                        Bundle bundle = new Bundle();
                        bundle.putString("key", prefKey);
                        bundle.putString("value", value);
                        MapUtils.logAnalyticsEvent("app_params", bundle);
                    }
                    // The flush time is stamped and both maps are cleared only after every event
                    // is sent, so the next five-minute window starts at this flush.
                    AnalyticsStore.lastFlush = System.currentTimeMillis();
                    AnalyticsStore.params.clear();
                    AnalyticsStore.prefParams.clear();
                }
                // The analytics handle is dropped whether or not a flush happened.
                MapUtils.analytics = null;
                // A fresh timer runs DelayedActionTask through a main-looper Handler after 1500
                // ms. The cancel at the start of an active pause is what can stop it.
                AppHelper.timer = new Timer();
                Handler handler = new Handler(Looper.getMainLooper());
                AppHelper.timer.schedule(new DelayedActionTask(handler, 2), 1500L);
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // The init process's state flow in field d drives the dialog. Any state other than
        // NO_STATE or FINISHED_OK needs the dialog shown, and those two states dismiss it.
        InitProcess viewModel = AppContext.getApp().getInitManager().getOrCreateInitializers();
        LogCategory category = LogCategories.INITIALIZE;
        InitializeDialogFragment dialog = null;
        if (category.minPriority.value <= 3) {
            ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
            ILogger logger = customLogger == null ? defaultLogger : customLogger;
            String tag = com.dradenia.kmp.logger.Logger.buildTag(category, null);
            Object state = ((StateFlow) viewModel.d).getValue();
            logger.logDebug(tag, "onActivityResume(), act: " + this + ", state: " + state);
        }
        if (((StateFlow) viewModel.d).getValue() != InitState.NO_STATE && ((StateFlow) viewModel.d).getValue() != InitState.FINISHED_OK) {
            androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("INITIALIZE_DIALOG");
            InitializeDialogFragment existing = fragment instanceof InitializeDialogFragment ? (InitializeDialogFragment) fragment : null;
            LogPriority priority = category.minPriority;
            // With no fragment tagged INITIALIZE_DIALOG, an ActivityRunnable is posted with zero
            // delay rather than run inside onResume. An existing dialog is left as it is.
            if (existing == null) {
                if (priority.value <= 3) {
                    ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                    (customLogger != null ? customLogger : defaultLogger)
                            .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "show(), display new dialog, act:" + this);
                }
                ViewUtils.postDelayed(0L, new ActivityRunnable(this, 10));
                return;
            }
            if (priority.value <= 3) {
                ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                (customLogger != null ? customLogger : defaultLogger)
                        .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "show(), dialog already exists");
                return;
            }
        } else {
            // Once initialization has finished or never started, a leftover dialog is dismissed
            // allowing state loss, so dismissal does not fail if the activity state was already
            // saved.
            androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("INITIALIZE_DIALOG");
            if (fragment instanceof InitializeDialogFragment) {
                dialog = (InitializeDialogFragment) fragment;
            }
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStart() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        super.onStart();
        try {
            // UTM values come from the launch intent's data URI. Any parse failure is logged at
            // error level and does not stop onStart.
            HashMap map = UtmParser.parse(getIntent().getData());
            if (!map.isEmpty()) {
                String source = (String) map.get("utm_source");
                String medium = (String) map.get("utm_medium");
                String campaign = (String) map.get("utm_campaign");
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                (customLogger == null ? defaultLogger : customLogger)
                        .logError(com.dradenia.kmp.logger.Logger.buildTag(category, null), "activityOnStart(" + this + ")", e);
            }
        }
        // The keep-screen-on preference is reapplied on every start.
        Prefs.alwaysScreenOn.applyTo(this);
        PrefOrientationLock orientationLock = Prefs.orientationLock;
        try {
            int lockMode = orientationLock.getOrientationLock();
            int requested = 0;
            // mode 1 locks every screen, mode 2 only the main activity
            if (lockMode == 1 || (lockMode == 2 && this instanceof BaseMainActivity)) {
                // The chosen lock maps to ActivityInfo constants: 0 gives 1 (portrait), 1 gives 0
                // (landscape), 2 gives 8 (reverse landscape), 3 gives 9 (reverse portrait), and
                // any other value gives portrait.
                int orientation = orientationLock.getOrientationLockMode();
                if (orientation != 0) {
                    if (orientation != 1) {
                        if (orientation == 2) {
                            requested = 8;
                        } else if (orientation == 3) {
                            requested = 9;
                        } else {
                            requested = 1;
                        }
                    }
                } else {
                    requested = 1;
                }
                setRequestedOrientation(requested);
            } else {
                // Without a lock, only the orientations this code can set (-1, 0, 1, 8, 9) are
                // reset to unspecified (-1). An orientation the activity requested itself, such as
                // 6, is kept.
                int requestedOrientation = getRequestedOrientation();
                if (requestedOrientation == -1 || requestedOrientation == 0 || requestedOrientation == 1
                        || requestedOrientation == 8 || requestedOrientation == 9) {
                    setRequestedOrientation(-1);
                }
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger customLogger = com.dradenia.kmp.logger.Logger.logger;
                (customLogger != null ? customLogger : defaultLogger)
                        .logError(com.dradenia.kmp.logger.Logger.buildTag(category, null), "lockOrientation(" + this + ")", e);
            }
        }
    }
}
