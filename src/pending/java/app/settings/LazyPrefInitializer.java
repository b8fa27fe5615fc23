package app.settings;

import com.dradenia.locus.gis.settings.custom.PrefProjectDefaultCrs;

import kotlin.jvm.functions.Function0;

/**
 * Builds a shared preference instance for a lazy holder (GnssPrefs); kind 29: the project's
 * default CRS preference.
 */
public final class LazyPrefInitializer implements Function0<Object> {

    public final int kind;

    public LazyPrefInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 29:
                return new PrefProjectDefaultCrs();
            default:
                // kinds 27 and 28 (GnssPrefs.firstLazyPref, secondLazyPref) are read nowhere, so
                // what they build is not known
                throw new IllegalStateException("LazyPrefInitializer kind " + kind);
        }
    }
}
