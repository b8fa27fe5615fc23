package app.ntrip;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.google.android.gms.internal.firebase_auth_api.y8_2;
import com.dradenia.gis.t4gis.R;
import app.common.ResourceStrings;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * NTRIP connection preferences.
 */
public abstract class NtripPrefs {

    /** Name of the caster the client connects to; casters are looked up by this name. */
    public static final PrefString selectedCasterName = new PrefString("KEY_S_NTRIP_SELECTED_CASTER_NAME", "");

    /** Whether the NTRIP client is switched on. */
    public static final PrefBoolean enabled = new PrefBoolean("KEY_B_NTRIP_ENABLED", false);

    /** Item id of the sensor that is the GNSS source for the NTRIP corrections, or -1. */
    public static final PrefLong LbGpsSource = new PrefLong("KEY_L_NTRIP_GPS_SOURCE", -1L, y8_2.prim);

    /** Whether this app supports the NTRIP client (R.bool.ntr_client_support), read on first use. */
    public static final Lazy<Boolean> hostPref =
            LazyKt.lazy(() -> ResourceStrings.getBoolean(R.bool.ntr_client_support, true));

    /**
     * The preference with the name of the selected caster.
     */
    public static PrefString getHostPref() {
        return selectedCasterName;
    }
}
