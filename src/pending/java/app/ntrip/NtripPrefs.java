package app.ntrip;

import app.tasks.ItemScope;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

/**
 * Lazily created NTRIP connection preferences; each delegate gets its own ItemScope id.
 */
public abstract class NtripPrefs {

    public static final kotlin.Lazy mountPointPref$delegate;

    public static final kotlin.Lazy hostPref$delegate;

    public static final kotlin.Lazy userPref$delegate;

    public static final kotlin.Lazy passwordPref$delegate;

    /** Item id of the sensor that is the GNSS source for the NTRIP corrections, or -1. */
    public static final PrefLong LbGpsSource = new PrefLong("KEY_L_NTRIP_GPS_SOURCE", -1L, y8_2.prim);

    static {
        ItemScope mountPointScope = new ItemScope(15);
        mountPointPref$delegate = kotlin.LazyKt.lazy(mountPointScope);
        ItemScope hostScope = new ItemScope(16);
        hostPref$delegate = kotlin.LazyKt.lazy(hostScope);
        ItemScope userScope = new ItemScope(17);
        userPref$delegate = kotlin.LazyKt.lazy(userScope);
        ItemScope passwordScope = new ItemScope(18);
        passwordPref$delegate = kotlin.LazyKt.lazy(passwordScope);
    }

    /**
     * Only the host preference has a typed getter; the cast assumes the delegate yields a
     * PrefString.
     */
    public static PrefString getHostPref() {
        return (PrefString) hostPref$delegate.getValue();
    }
}
