package app.refresh;

public final class RefreshTask {
    public final PeriodicService service;
    public long nextRefreshTime;

    public RefreshTask(PeriodicService periodicService) {
        this.service = periodicService;
    }

    // Time left until this task's service is due again, never negative.
    public final long remainingMillis() {
        // Due time is nextRefreshTime plus the expiry time. For example, 1000 + 500 at clock 1200
        // leaves 300.
        return Math.max((this.nextRefreshTime + this.service.getState().getExpiryTime()) - System.currentTimeMillis(), 0L);
    }
}
