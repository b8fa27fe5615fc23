/*
 * Exposes a service's expiry time, active flag and clock function.
 */
package app.refresh;

import kotlin.jvm.functions.Function0;

public interface ServiceState {
    long getExpiryTime();

    boolean isActive();

    Function0 getClock();
}
