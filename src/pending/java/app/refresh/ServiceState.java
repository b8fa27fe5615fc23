package app.refresh;

import lambdas.ValueProvider;

/**
 * State read by the scheduler. getExpiryTime is added to RefreshTask.nextRefreshTime, and only
 * active services are scheduled.
 */
public interface ServiceState {
    long getExpiryTime();

    boolean isActive();

    ValueProvider getClock();
}
