/*
 * Abstract Application base that sets up app-wide state before and during startup, and hands out
 * two modules built by ModuleFactory: index 0 gives the AppInitializer behind getCoreModule and
 * its aliases, and index 1 gives the SecondaryDestroyer behind getPlatformModule and its aliases.
 * attachBaseContext publishes the app to AppContext and loads strings and settings before the base
 * context is attached. onCreate then installs the exit-log crash handler and hooks the process
 * lifecycle; once the core module reports FINISHED_OK, it fills PageRegistry and starts the data
 * import. Subclasses supply theme colours, log categories, service and HTTP setup, icons and
 * directories.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.colors.ColorPalette;
import app.colors.ColorSchemes;

import app.common.AppContext;
import app.common.ResourceStrings;

import app.db.schema.DataImportCoroutine;

import app.debugtools.DebugToolsActivity;

import app.drawable.CircleIconDrawableProvider;

import app.exitlog.ExitLogHandler;

import app.init.AppInitializer;

import app.initialize.InitState;

import app.intent.AppUtils;

import app.lang.AppLanguage;
import app.lang.PreferenceHelper;

import androidx.lifecycle.ProcessLifecycleOwner;
import app.lifecycle2.AppLifecycleObserver;
import app.lifecycle4.SecondaryDestroyer;

import app.locus.MockLocationEventHandler;

import app.project.ThemeColors;

import app.project.events.MainEventHandler;

import app.request.SynchronizedLazy;

import app.sensors3.SensorStateHandler;

import async.BlockingRunner;

import cache.BitmapCache;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.sensors.factory.AppModule;

import dagger.hilt.EntryPoints;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;


import modules.AppComponent;
import modules.PageRegistry;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.OkHttpClient;

public abstract class BaseApplication extends Application {

    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant, and reading it from BaseProvider or BaseReceiver forces this class's static
     * initialization.
     */
    public static final int INIT_STATE;

    static {
        INIT_STATE = 0;
    }

    /** The same value as {@link #INIT_STATE}; reading it also initializes this class. */
    public static final int settingsVersion = INIT_STATE;

    /**
     * Factory index 0 yields the AppInitializer that getCoreModule casts back; index 1 on the next
     * line yields the SecondaryDestroyer cast by getPlatformModule.
     */
    public final SynchronizedLazy lazyCoreModule = new SynchronizedLazy(new ModuleFactory(this, 0));
    public final SynchronizedLazy lazyPlatformModule = new SynchronizedLazy(new ModuleFactory(this, 1));
    public MainEventHandler service;

    /**
     * Drawn with Math.random on each onCreate, so it lies in [0, 1).
     */
    public double randomSeed;

    public abstract ThemeColors getRootComponent();

    public abstract LogCategory[] getLogCategories();

    public abstract void configureServices(Object builder);

    public abstract void configureHttpClient(OkHttpClient.Builder builder);

    public abstract CircleIconDrawableProvider getImageGetter();

    public abstract File getCacheDirectory();

    public abstract File getDataDirectory();

    public final File getRootDir() { return getDataDirectory(); }

    /** Same as getRootDir() (the name Java callers and the backup restore use). */
    public final File getRootDirectory() { return getRootDir(); }

    private ColorSchemes colorSchemes;

    /** The light and dark colour schemes of the app palette, built on first use. */
    public final ColorSchemes getColorSchemes() {
        // Built from the root component's colors only while nothing is cached; later calls return
        // the cached object.
        if (colorSchemes == null) colorSchemes = ColorSchemes.of(getRootComponent().colors);
        return colorSchemes;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Throws NullPointerException on a null context before any state is touched.
        context.getClass();
        LogCategory category = LogCategory.DEFAULT;
        // The debug message is only built when the default category's minimum priority value is 3
        // or lower, and the same check guards every debug log here; a missing logger falls back to
        // LoggerDefault.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null), "attachBaseContext(" + context + ")");
        }
        // AppContext, strings and settings are set up before super.attachBaseContext. Settings
        // read from the incoming context because this application has no base context yet.
        AppContext.app = this;
        ResourceStrings.init(this);
        PreferenceHelper.initSettings(context);
        super.attachBaseContext(context);
    }

    public final SecondaryDestroyer getPlatformModule() {
        return (SecondaryDestroyer) this.lazyPlatformModule.getValue();
    }

    /** Same as {@link #getPlatformModule()}. */
    public final SecondaryDestroyer getServiceDestroyer() { return getPlatformModule(); }

    /** Same as {@link #getPlatformModule()}. */
    public final SecondaryDestroyer getSecondaryDestroyer() { return getPlatformModule(); }

    public final AppInitializer getInitManager() { return getCoreModule(); }

    /** Same as {@link #getCoreModule()}, in the call form Kotlin callers use. */
    public final AppInitializer initManager() { return getCoreModule(); }

    /** Same as {@link #getCoreModule()}: its status tells how far the app's initialization got. */
    public final AppInitializer initState() { return getCoreModule(); }

    public final AppInitializer getCoreModule() {
        return (AppInitializer) this.lazyCoreModule.getValue();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null), "onConfigurationChanged(" + configuration + ")");
        }
        // Re-runs the initialization check, marks the colour palette invalidated and re-reads the
        // system language before passing the change to the superclass.
        AppUtils.checkInitialization2(this);
        ColorPalette.invalidated = true;
        AppLanguage.updateLanguageFromSystem();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "onCreate()");
        }
        super.onCreate();
        // Replaces the default uncaught-exception handler for all threads with ExitLogHandler,
        // after super.onCreate has run.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExitLogHandler()

        );
        this.service = null;
        this.randomSeed = Math.random();
        AppUtils.checkInitialization2(this);
        // the foreground state (AppContext.foregroundFlow, Enter*Event) follows the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        // Modules load and the import starts only when the core module's initState is FINISHED_OK;
        // in any other state onCreate ends here.
        if (this.getCoreModule().initState == InitState.FINISHED_OK) {
            if (!PageRegistry.loaded) {
                // Set before loading, so this block does not run again while the flag stays set,
                // even if loading throws.
                PageRegistry.loaded = true;
                PageRegistry.modules = new ArrayList();

                // An exception here is logged as a warning and does not stop the data import below
                // from launching.
                try {
                    ((AppModule) (AppComponent) EntryPoints.get(this, AppComponent.class)).getClass();
                    // LinkedHashSet keeps the three modules in this order and drops any that are
                    // equal to an earlier one.
                    Set modules = new LinkedHashSet(Arrays.asList(
                            new DebugToolsActivity(), new MockLocationEventHandler(), new SensorStateHandler()
                    ));
                    PageRegistry.modules.addAll(modules);
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? defaultLogger : logger)
                                .logDebug(Logger.buildTag(category, null), "loadModules(), modules loaded: " + modules.size());
                    }
                } catch (Exception exception) {
                    LogCategory warnCategory = LogCategory.DEFAULT;
                    if (warnCategory.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger == null ? defaultLogger : logger)
                                .logWarning(Logger.buildTag(warnCategory, null), "loadModules(), failed to load modules", exception);
                    }
                }

                // Launched in PageRegistry.scope with the default start and no extra context,
                // whether or not module loading succeeded.
                BuildersKt.launch(PageRegistry.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DataImportCoroutine(2, null, 9));
                LogCategory debugCategory = LogCategory.DEFAULT;
                // Logs the registry size: 3 after a successful load, or 0 when loading failed
                // before addAll.
                if (debugCategory.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger)
                            .logDebug(Logger.buildTag(debugCategory, null), "initialize(), modules: " + PageRegistry.modules.size());
                }
            }
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only levels at or above TRIM_MEMORY_BACKGROUND trim the bitmap cache; lower levels reach
        // the superclass alone.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            BitmapCache.INSTANCE.trim(-1);
        }
    }

}
