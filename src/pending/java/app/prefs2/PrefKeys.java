/*
 * Static holder filled at class initialization with four results of
 * Restrictions.getFeatureOffline, plus one extra call whose result is discarded.
 */
package app.prefs2;

import app.premium.FeatureRestriction;
import app.premium.Restrictions;

public abstract class PrefKeys {
    public static final FeatureRestriction first = Restrictions.getFeatureOffline();
    public static final FeatureRestriction second = Restrictions.getFeatureOffline();
    public static final FeatureRestriction third;
    public static final FeatureRestriction fourth;

    static {
        // result of this call is not stored
        Restrictions.getFeatureOffline();
        third = Restrictions.getFeatureOffline();
        fourth = Restrictions.getFeatureOffline();
    }
}
