package app.gnss.settings;

import app.settings.LazyPrefInitializer;

import com.dradenia.locus.gis.settings.custom.PrefProjectDefaultCrs;
import com.dradenia.locus.gis.settings.dialogs.soundVibrateNotify.PrefNotifyGnssAccuracyBad;
import com.dradenia.locus.gis.settings.dialogs.soundVibrateNotify.PrefNotifyGnssAccuracyGood;

import app.request.n_2;

/**
 * Shared preference instances, some of them created lazily.
 */
public abstract class GnssPrefs {

    /**
     * Three holders wrap LazyPrefInitializer variants 27, 28 and 29. The two accuracy notify prefs
     * are built when the class loads.
     */
    public static final n_2 firstLazyPref = new n_2(new LazyPrefInitializer(27));

    public static final PrefNotifyGnssAccuracyBad accuracyBadPref = new PrefNotifyGnssAccuracyBad();

    public static final PrefNotifyGnssAccuracyGood accuracyGoodPref = new PrefNotifyGnssAccuracyGood();

    public static final n_2 secondLazyPref = new n_2(new LazyPrefInitializer(28));

    public static final n_2 defaultCrsLazy = new n_2(new LazyPrefInitializer(29));

    /**
     * The cast means getValue() must return a PrefProjectDefaultCrs, or a ClassCastException
     * follows.
     */
    public static PrefProjectDefaultCrs getDefaultCrs() {
        return (PrefProjectDefaultCrs) defaultCrsLazy.getValue();
    }
}
