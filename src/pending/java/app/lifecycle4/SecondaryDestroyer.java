/*
 * Tears down the application's secondary subsystems in a fixed order and ends by broadcasting the
 * DESTROYED lifecycle state. Each shared static handle in ServiceHelpers, AppContext and
 * ModelHelper is shut down and then set to null, several of them under the lock that guards them,
 * so later code finds no stale object. The held BaseApplication supplies the event handler to
 * unregister and the core module to reset.
 */
package app.lifecycle4;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.backup4.LocusWorkerBase;

import org.greenrobot.eventbus.EventBus;

import app.project.events.MainEventHandler;

import app.map.view.MapContent;

import com.lyft.kronos.KronosClock;

import app.base.BaseApplication;
import app.base.LifecycleState;

import app.actions5.ActionHelper;
import app.actions5.ActionRegistry;

import app.coordinate.ServiceHelpers;

import app.util5.AppUtils;

import navigation.GuideNavigator;

import app.navigation3.PositionMode;

import app.core.holder.ServiceHolder;

import log.timing.StopWatch;
import log.timing.StopWatches;

import app.common.AppContext;

import app.serial.ModelHelper;

import app.init.AppInitializer;

import app.initialize.InitState;

import app.ui.support.MapAppHelper;

public final class SecondaryDestroyer {
    public final BaseApplication service;

    public SecondaryDestroyer(BaseApplication baseApplication) {
        this.service = baseApplication;
    }

    /** Same as {@link #destroySecondary2()}. */
    public final void destroySecondary() {
        destroySecondary2();
    }

    public final void destroySecondary2() {
        HashMap actions = ActionRegistry.actions;
        // Actions are cleared under ActionHelper.lock so no other holder of that lock sees a
        // half-emptied registry.
        synchronized (ActionHelper.lock) {
            ActionRegistry.removeAllActions();
            ActionRegistry.actions.clear();
            ((LocusWorkerBase) AppContext.getApp()).getComponents().getActions();
        }

        synchronized (ServiceHelpers.initLockA) {
            MapContent mapContent = ServiceHelpers.mainTaskQueue;
            // Null means the content was never created or was already destroyed, so a repeated
            // call passes through here without failing.
            if (mapContent != null) {
                mapContent.destroyContent();
                ServiceHelpers.mainTaskQueue = null;
            }
        }
        synchronized (ServiceHelpers.initLockB) {
            ServiceHelpers.syncHandler = null;
        }

        AppUtils.shutdownWorker();
        // Navigation is stopped before the field is cleared; the Kronos clock below follows the
        // same stop-then-clear pattern.
        GuideNavigator guideNavigator = ServiceHelpers.licenseManager;
        if (guideNavigator != null) {
            guideNavigator.stopNavigation(PositionMode.BASIC);
        }
        ServiceHelpers.licenseManager = null;
        KronosClock kronosClock = ServiceHelpers.kronosClock;
        if (kronosClock != null) {
            kronosClock.shutdown();
        }
        ServiceHelpers.kronosClock = null;

        AppContext.fallbackActivity = null;
        AppContext.mainActivity = null;

        StopWatch stopWatch = StopWatches.startup;
        stopWatch.log(stopWatch.getElapsed(), "destroySecondary()");

        LogCategory logCategory = LogCategory.DEFAULT;
        // The debug line is written only when the default category's minimum priority value is at
        // most 3; when no logger is installed, LoggerDefault is used.
        if (logCategory.minPriority.value <= 3) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logDebug(Logger.buildTag(logCategory, null), "destroySecondary()");
        }
        synchronized ("LoaderImageView") {
            ModelHelper modelHelper = ModelHelper.instance;
            if (modelHelper != null) {
                ((ExecutorService) modelHelper.extra).shutdownNow();
                ModelHelper.instance = null;
            }
        }

        BaseApplication application = service;
        MainEventHandler mainEventHandler = application.service;
        if (mainEventHandler != null) {
            // Unregistering before the field is cleared keeps the handler from receiving EventBus
            // events after teardown.
            EventBus.getDefault().unregister(mainEventHandler);
        }
        application.service = null;

        AppInitializer coreModule = service.getCoreModule();
        // Resetting the state and dropping the initializer list leave the core module marked as
        // not initialized.
        coreModule.initState = InitState.NOT_INITIALIZED;
        coreModule.initializers = null;

        LifecycleState lifecycleState = LifecycleState.DESTROYED;
        MapAppHelper registry = LifecycleState.registry;
        registry.getClass();
        // Dispatched last, after every step above has released its resources.
        MapAppHelper.dispatchLifeCycleChange(lifecycleState);
    }
}
