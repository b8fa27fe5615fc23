/*
 * Holds process-wide connectivity state as a StateFlow of NetworkStatus and registers a
 * NetworkStateCallback with the system ConnectivityManager; that callback is created once through
 * a Lazy.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import app.backup4.LocusWorkerBase;
import app.common.DefaultProvider;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Lazy;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.LazyKt;

public abstract class ConnectivityMonitor {
    /**
     * Starts all false, so isOnline reports offline until a new status is published; state is the
     * same flow object.
     */
    public static final MutableStateFlow stateHolder = StateFlowKt.MutableStateFlow(new NetworkStatus(false, false, false));
    public static final MutableStateFlow state = stateHolder;
    public static NetworkParams[] networkInfos = new NetworkParams[0];
    public static final Lazy callback = LazyKt.lazy(new DefaultProvider(21));
    /**
     * The callback register() hands to the system; unregistered through it on app destroy.
     */
    public static final Lazy networkCallback = callback;

    public static boolean isOnline() {
        return ((NetworkStatus) state.getValue()).isOnline;
    }

    /**
     * Returns true once the callback is registered; returns false when the system call throws a
     * RuntimeException, which is logged rather than propagated.
     */
    public static boolean register(LocusWorkerBase context) {
        Object service = context.getSystemService("connectivity");
        service.getClass();
        ConnectivityManager manager = (ConnectivityManager) service;
        try {
            // callback.getValue() creates the callback on first use, so repeated calls hand the
            // same object to the system.
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), (NetworkStateCallback) callback.getValue());
            return true;
        } catch (RuntimeException e) {
            // Logging is skipped when the DEFAULT category's minimum priority is above 6; a
            // missing Logger.logger falls back to LoggerDefault.
            if (LogCategory.DEFAULT.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logError(Logger.buildTag(LogCategory.DEFAULT, null), "registerConnectivityMonitor() failed", e);
            }
            return false;
        }
    }

}
