/*
 * Runs the application's primary start-up sequence and can build a list of later start-up tasks.
 * initializePrimary logs its progress and turns on Firebase Analytics. It then resets start
 * statistics, classifies the launch as new install, update or unchanged from stored version
 * values, and records those flags. After that it prepares directories and Remote Config, then
 * initializes storage, setup, modules, session data and activity callbacks.
 * getOrCreateInitializers builds the task list under the object's lock and keeps it in
 * initializers; initializePrimary neither reads nor builds that list.
 */
package app.init

import android.util.Log

import app.initialize.InitProcess as c1_2

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.utils.Native
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics

import org.json.JSONException
import org.json.JSONObject

import activities.ActivityTracker

import app.initialize.InitState

import appcallbacks.ActivityCallbacks

import com.dradenia.locus.gis.app.ApplicationGisT4g as MainApplication

import appinfo.AppVersion

import app.common.AppContext
import base.StartFlags
import app.common.ResourceStrings as Texts

import devmode.DevMode


import features.FeatureModule


import globals.Globals
import app.support2.MapUtils

import app.log.LogTimingHolder as InitLog

import internaltools.InternalTools

import jobs.Jobs

import modules.CoreModule
import modules.DataModule

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings


import app.remoteconfig.ActivationListener
import app.remoteconfig.ActivationState
import app.remoteconfig.RemoteConfigHolder as RemoteConfigState

import remotejobs.RemoteConfigJob

import screens.MainScreen

import session.SessionData

import setup.Setup

import startup.ModuleInitTask

import stateutils.StateUtils

import stats.StartStats

import storage.AppDirs
import storage.StorageState


class AppInitializer (val context : MainApplication) {
    /**
     * Within this class only getOrCreateInitializers assigns this, so it is null until that method
     * has run once.
     */
    @JvmField
    var initializers : c1_2? = null
    @JvmField
    var initState : InitState = InitState.NOT_INITIALIZED

    /** Same as [initState]. */
    val status: InitState
        get() = initState

    /** The process of the start-up tasks that run after the primary step: [initializers], null until built. */
    val secondaryInit: c1_2?
        get() = initializers
    val appHost = context

    /**
     * Create new list of initializers.
     */
    fun buildInitializers(): c1_2 {
        // Twelve tasks are added below, kept in the exact order of the add calls. InitTask,
        // InitTask2 and InitTask3 each appear several times with different numeric arguments.
        val list : c1_2 = c1_2(17)
        with (list.b as ArrayList<Any>) {
            add(InitTask(2))
            add(InitTask2(1))
            add(InitTask2(2))
            add(ModuleInitTask());
            add(InitTask(4))
            add(InitTask3(1))
            add(InitTask2(3))
            add(InitTask3(0))
            add(InitTask2(0))
            add(InitTask(3))
            add(InitTask(1))
            add(InitTask(0))
        }
        return list
    }

    /**
     * Check again if Initialization process was not created
     * in meantime or create a new one if already necessary
     */
    @Synchronized
    fun getOrCreateInitializers(): c1_2 {
        // The null check and the assignment both run inside the @Synchronized body, so two threads
        // calling at once get the same list and only one of them builds it.
        var result = initializers
        if (result == null) {
            // Timing covers only the build: if buildInitializers takes 4 ms the log ends "after
            // 4ms". Nothing is logged when the list already exists.
            val start = System.currentTimeMillis()
            result = buildInitializers()
            initializers = result
            InitLog.logger.let { logger ->
                val message = "AppInitializerAco, getInitProcessInstance(), process created after ${System.currentTimeMillis() - start}ms"
                logger.log(logger.getTag(), message)
            }
        }
        return result
    }

    /**
     * Initialize all primary functionalities of application.
     */
    fun initializePrimary() {
        val defaultLogger: ILogger = LoggerDefault

        InitLog.logger.let { logger ->
            val message = "AppInitializerLco, initializePrimaryExt1()"
            logger.log(logger.getTag(), message)
        }

        MainScreen.initialized = false
        Native.isValid(appHost)

        // init Firebase
        val host = appHost
        // If Analytics fails, the error is logged and startup continues; MapUtils.analytics
        // is then not set.
        try {
            val instance = FirebaseAnalytics.getInstance(AppContext.app)
            instance.setAnalyticsCollectionEnabled(true)
            MapUtils.analytics = instance
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            // The error goes to Logger.logger, or to LoggerDefault when that is null. It is logged
            // only if the GENERAL category's minPriority value is 6 or lower; either way startup
            // continues.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: defaultLogger).e(Logger.buildTag(category, null), "initialize($host)", e)
            }
        }

        // The start time is taken after the Firebase setup. Counters and timers are emptied so
        // this run's statistics begin from nothing.
        StartStats.startTime = System.currentTimeMillis()
        StartStats.counters.clear()
        StartStats.timers.clear()

        // perform basic start checks
        val newInstall: Boolean
        val update: Boolean
        // Worked cases with current version code 121: a stored value of 0 sets newInstall only,
        // and 120 sets update. A stored 121 with an equal stored sub-version sets neither flag,
        // while 121 with a different sub-version sets update.
        if ((y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt() == 0) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.instance ?: defaultLogger)
                        .d(Logger.createTag(category, null), "checkStartSituation(), new install detected", null)
            }
            update = false
            newInstall = true
        } else if ((y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt() != AppVersion.getVersionCode()) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.instance ?: defaultLogger)
                        .d(Logger.createTag(category, null), "checkStartSituation(), update detected", null)
            }
            newInstall = false
            update = true
        } else if ((y8_2.prim.M0(0, "KEY_S_APPLICATION_SUBVERSION_LAST") as Number).toInt() == AppVersion.getSubVersion()) {
            newInstall = false
            update = false
        } else {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.instance ?: defaultLogger)
                        .d(Logger.createTag(category, null), "checkStartSituation(), update (sub-version) detected", null)
            }
            newInstall = false
            update = true
        }
        // Both flags are written on every launch, false values included, with the same trailing
        // arguments.
        StateUtils.setState(StartFlags.newInstall(), newInstall, false, false, 14)
        StateUtils.setState(StartFlags.update(), update, false, false, 14)

        AppDirs.initialize()
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 6) {
            (Logger.instance ?: defaultLogger)
                    .e(Logger.createTag(category, "AppInitializerLco"),
                            "Finished init, fbId: " + Texts.getString(R.string.project_id) + ", root dir: " + AppDirs.rootDir, null)
        }

        // prepare remote config
        RemoteConfigState.activationState.value = ActivationState.EMPTY
        // The defaults map is emptied and the activation state was just set to EMPTY before
        // Firebase is touched. In this method only the failure branch below changes that state.
        val defaults = RemoteConfigState.defaults
        defaults.clear()
        appHost.generatedComponent()
        // Inside run, return@run abandons only the Remote Config steps when getInstance or the
        // settings call throws; the rest of initializePrimary still runs.
        run {
            val config = try {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // 60 s in developer mode, otherwise 86400 s (one day).
                val interval = if (DevMode.getInstance().isEnabled()) 60L else 86400L
                remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(interval).build())
                remoteConfig
            } catch (e: Exception) {
                val warnCategory = LogCategory.GENERAL
                if (warnCategory.minPriority.value <= 5) {
                    (Logger.instance ?: defaultLogger)
                            .w(Logger.createTag(warnCategory, null), "onStart(), Firebase Remote Config unavailable", e)
                }
                // On this path remoteConfig is not assigned, no defaults are sent and no
                // RemoteConfigJob is launched.
                RemoteConfigState.activationState.value = ActivationState.UNAVAILABLE
                return@run
            }
            RemoteConfigState.remoteConfig = config

            // convert defaults to strings
            val map = HashMap<String, Any>()
            // Every value becomes a String. A ByteArray is decoded as UTF-8 by String(bytes) and
            // anything else uses toString, so 5 becomes "5" and true becomes "true". A key that is
            // not a String makes the cast throw.
            for (entry in (defaults as Map<*, *>).entries) {
                val value = entry.value
                if (value is ByteArray) {
                    map.put(entry.key as String, String(value))
                    continue
                }
                map.put(entry.key as String, value.toString())
            }

            // The returned Tasks are not awaited here. ActivationListener receives the
            // ensureInitialized result later, and the RemoteConfigJob is handed to Jobs.launch
            // straight away.
            config.setDefaultsAsync(map)
            config.ensureInitialized().addOnCompleteListener(ActivationListener())
            Jobs.launch(RemoteConfigJob(7, config, null))
        }

        StorageState.refresh()
        Setup.prepare()
        CoreModule.instance.initialize()
        DataModule.instance.initialize()
        FeatureModule.instance.initialize()
        ActivityTracker.get().register(appHost)

        // Session data is reset on every primary init: empty text, no entries, progress 0 and not
        // running.
        SessionData.text = ""
        SessionData.entries.clear()
        val progress = SessionData.progress
        progress.value = 0
        progress.running = false

        // InternalTools starts only when the param_state_public_version resource is false; true is
        // the fallback passed to getBoolean.
        if (!Texts.getBoolean(R.bool.param_state_public_version, true)) {
            InternalTools().start()
        }

        // register activity callbacks
        appHost.registerActivityLifecycleCallbacks(ActivityCallbacks(1))

        // end
        InitLog.logger.let { logger ->
            val message = "AppInitializerLco, initializePrimaryExt1(), done"
            logger.log(logger.getTag(), message)
        }
    }
}
