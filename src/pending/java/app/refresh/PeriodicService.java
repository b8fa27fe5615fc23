/*
 * Base for services that refresh periodically and register themselves with RefreshScheduler.
 * register and unregister both lock the shared RefreshScheduler.services list, change it, then
 * call refreshAll, which brings the refresher tasks into line with the list and reschedules them.
 * Only one service per getServiceId can be registered at a time. The service's timing and active
 * flag come from the ServiceState that getState returns.
 */
package app.refresh;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.Iterator;

import app.locus.delegates.DelegateHolder;
import app.base.LifecycleState;

public abstract class PeriodicService {
    /**
     * Returned by getState as this service's ServiceState.
     */
    public final DelegateHolder tracker = new DelegateHolder(19);

    public ServiceState getState() {
        return this.tracker;
    }

    public abstract String getServiceId();

    /**
     * Hook run during register, inside the lock, with the current LifecycleState value; it does
     * nothing by default.
     */
    public void onRegistered(LifecycleState lifecycleState) {
    }

    public final void register() {
        // Locks the list that unregister also locks, so register and unregister calls on that list
        // never interleave.
        synchronized (RefreshScheduler.services) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // Debug text is built only when the category's minimum priority allows level 3. A null
            // Logger.logger falls back to LoggerDefault.
            if (logCategory.minPriority.value <= 3) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logDebug(Logger.buildTag(logCategory, null), "registerService(" + this + ")");
            }
            // a service with the same id replaces the registered one
            Object obj;
            Iterator it = RefreshScheduler.services.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Matching is by service id, not by identity, so a new instance with the same id
                // replaces the old one.
                if (((PeriodicService) obj).getServiceId().equals(getServiceId())) {
                    break;
                }
            }
            PeriodicService periodicService = (PeriodicService) obj;
            if (periodicService != null) {
                LogCategory logCategory2 = LogCategory.DEFAULT;
                if (logCategory2.minPriority.value <= 6) {
                    ILogger iLogger3 = Logger.logger;
                    if (iLogger3 == null) {
                        iLogger3 = LoggerDefault.INSTANCE;
                    }
                    iLogger3.logError(Logger.buildTag(logCategory2, null), "registerService(" + getServiceId() + ", attempt to register " + this + ", but already registered service " + periodicService + " exists", null);
                }
                // The old service is removed before this one is added. Its refresher is then
                // dropped by refreshAll.
                RefreshScheduler.services.remove(periodicService);
            }
            RefreshScheduler.services.add(this);
            onRegistered((LifecycleState) LifecycleState.observable.getValue());
            RefreshScheduler.refreshAll();
        }
    }

    public final void unregister() {
        synchronized (RefreshScheduler.services) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logDebug(Logger.buildTag(logCategory, null), "unregisterService(" + this + ")");
            }
            // Removing the service makes refreshAll discard its RefreshTask and reschedule the
            // rest.
            RefreshScheduler.services.remove(this);
            RefreshScheduler.refreshAll();
        }
    }
}
