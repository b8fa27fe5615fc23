/*
 * Stores the interval start time from updateTimestamp and allows a retry once it exceeds limit;
 * visibility changes are ignored.
 */
package app.limits;

import app.support3.AppUtils;

public final class CountLimitListener extends AppUtils {

    public final int limit;
    public long value;

    public CountLimitListener(int limit) {
        this.limit = limit;
    }

    @Override
    public void updateTimestamp(int seconds, long intervalStartUnixTime) {
        this.value = intervalStartUnixTime;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {}

    @Override
    public boolean canRetry() {
        // The comparison is strict: with limit 5, a value of 5 gives false and 6 gives true.
        return value > limit;
    }
}
