/*
 * Holds shared GNSS preference objects: the two accuracy notification prefs are built at class
 * load, while three more come from LazyPrefInitializer variants 27, 28 and 29 and are built on
 * first getValue.
 */
package app.gnss.settings;

import app.settings.LazyPrefInitializer;

import com.dradenia.locus.gis.settings.custom.PrefProjectDefaultCrs;
import com.dradenia.locus.gis.settings.dialogs.soundVibrateNotify.PrefNotifyGnssAccuracyBad;
import com.dradenia.locus.gis.settings.dialogs.soundVibrateNotify.PrefNotifyGnssAccuracyGood;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shared preference instances, some of them created lazily.
 */
public abstract class GnssPrefs {

    public static final Lazy firstLazyPref = LazyKt.lazy(new LazyPrefInitializer(27));

    public static final PrefNotifyGnssAccuracyBad accuracyBadPref = new PrefNotifyGnssAccuracyBad();

    public static final PrefNotifyGnssAccuracyGood accuracyGoodPref = new PrefNotifyGnssAccuracyGood();

    public static final Lazy secondLazyPref = LazyKt.lazy(new LazyPrefInitializer(28));

    public static final Lazy defaultCrsLazy = LazyKt.lazy(new LazyPrefInitializer(29));

    /**
     * The first call runs variant 29 and casts its result, so that variant must produce a
     * PrefProjectDefaultCrs; Kotlin's lazy is synchronized by default, so all callers get one
     * instance.
     */
    public static PrefProjectDefaultCrs getDefaultCrs() {
        return (PrefProjectDefaultCrs) defaultCrsLazy.getValue();
    }
}
