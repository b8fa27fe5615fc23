/*
 * Serves as the app's application object: it exposes a component container, a sensor provider and
 * the log categories the base class asks for. The sensor calls `open` and `getSettings` are passed
 * to one shared `SensorAdapterFactory`, and `generatedComponent` is passed to `componentHolder`.
 * The root component is built lazily on first request and returned as `ThemeColors`. `onCreate`
 * fetches the generated component once before handing control to the base class.
 */
package com.dradenia.locus.gis.app;

import dagger.hilt.internal.GeneratedComponentManager;
import app.sensors3.SensorController;
import app.locus.delegates.DelegateHolder;
import factory.Component;
import app.sensors.factory.SensorAdapterFactory;
import app.gps.SensorHandler;
import app.map.layer.ComponentFactory;
import app.request.Lazy;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import app.logging4.LogCategories;
import app.ntrip.NtripLog;
import app.sensors2.SensorProvider;
import app.request.SynchronizedLazy;
import app.sensors.setup.ConnectSensorDialogSetup;
import app.project.ThemeColors;
import app.wire.WireException;
import app.backup4.LocusWorkerBase;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.LogCategory;

import java.util.Arrays;

public final class ApplicationGisT4g extends LocusWorkerBase implements SensorProvider, GeneratedComponentManager {

    public static final int INITIAL_STATE = 0;

    public boolean initialized = false;
    /**
     * The manager is built around this instance, and every call to generatedComponent reads from
     * it.
     */
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new DelegateHolder(this, 15));
    public final SensorAdapterFactory delegate = new SensorAdapterFactory();

    /**
     * The factory value is only created on the first getRootComponent call, and later calls reuse
     * it.
     */
    public final SynchronizedLazy lazyConfig = new SynchronizedLazy(new ComponentFactory(26));

    @Override
    public final SensorHandler open(SensorController controller) throws WireException {
        return this.delegate.open(controller);
    }

    @Override
    public final void onSensorInfo(SensorInfo sensorInfo) {
        // nothing to handle
    }

    @Override
    public final ConnectSensorDialogSetup getSettings() {
        return this.delegate.getSettings();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final ThemeColors getRootComponent() {
        return (ThemeColors) this.lazyConfig.getValue();
    }

    @Override
    public final LogCategory[] getLogCategories() {
        // These twelve application categories come first in the returned array, in this order.
        LogCategory[] logCategoriesWithoutGlobals = new LogCategory[]{
                LogCategories.CORE,
                LogCategories.DATA,
                LogCategories.DATABASE,
                LogCategories.IMPORT,
                LogCategories.EXPORT,
                LogCategories.MAP,
                LogCategories.LOCATION,
                LogCategories.SENSORS,
                LogCategories.SYNC,
                LogCategories.FORMS,
                LogCategories.PROJECTS,
                LogCategories.UI
        };
        LogCategory[] globalLogCategories = new LogCategory[]{NtripLog.category};
        // append global categories after the application ones
        LogCategory[] result = Arrays.copyOf(logCategoriesWithoutGlobals,
                logCategoriesWithoutGlobals.length + globalLogCategories.length);
        // With 12 application categories and 1 global category, the result has length 13 and the
        // NTRIP category sits at index 12.
        System.arraycopy(globalLogCategories, 0, result, logCategoriesWithoutGlobals.length, globalLogCategories.length);
        return result;
    }

    @Override
    public final void onCreate() {
        // The flag limits the component fetch to the first onCreate call, and it runs before
        // super.onCreate so the component is already obtained when the base class starts.
        if (!this.initialized) {
            this.initialized = true;
            ((Component) this.componentHolder.generatedComponent()).getClass();
        }
        super.onCreate();
    }
}
