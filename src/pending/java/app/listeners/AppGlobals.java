/*
 * Process-wide static state: status and install counters, a settings store, the split install
 * manager, and two lazily built item scopes.
 */
package app.listeners;

import app.request.SynchronizedLazy;
import app.tasks.ItemScope;

import app.lang.SettingsStore;
import app.common.AppContext;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

/**
 * Object that holds several global variables for the app.
 */
public abstract class AppGlobals {

    public static int lastStatus;
    public static SettingsStore settingsStore;
    public static int installState;
    /**
     * Created from the app context on first class load; the static block right after it registers
     * a StateUpdateHandler, so every session update reaches onEvent.
     */
    public static final SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(AppContext.getApp());
    static { splitInstallManager.registerListener(new StateUpdateHandler()::onEvent); }
    public static final SynchronizedLazy workerPool = new SynchronizedLazy(new ItemScope(8));
    public static final SynchronizedLazy ioPool = new SynchronizedLazy(new ItemScope(9));
}
