package app.store.items;

import app.request.z_2;

/**
 * Passes host.B0() to callback on every invoke. Both caseId branches do the same thing, so caseId
 * does not change behaviour.
 */
public final class FragmentCallback implements i50.a_2 {
    public final int caseId;
    public final CheckForUpdatesFragment host;
    public final i50.k callback;

    public FragmentCallback(i50.k callback, CheckForUpdatesFragment host, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        z_2 voidValue = z_2.a;
        i50.k callback = this.callback;
        CheckForUpdatesFragment host = this.host;
        switch (this.caseId) {
            case 0:
                callback.invoke(host.B0());
                return voidValue;
            default:
                callback.invoke(host.B0());
                return voidValue;
        }
    }
}
