package app.premium;

import app.background.FactoryProvider;

import app.build.BuildFlags;

import app.request.n_2;

/**
 * Shared feature gates, built once when the class loads.
 */
public abstract class Restrictions {

    public static final n_2 featureOffline;
    public static final n_2 featureRouting;
    public static final n_2 featureExport;
    public static final n_2 featureMaps;
    public static final n_2 featureSync;

    public static final AndroidVersionRestriction androidRestriction;

    static {
        // Ids 9 to 13 pick the factory behind each feature. The getters cast getValue to
        // FeatureRestriction, so each factory must yield one.
        FactoryProvider factoryProvider = new FactoryProvider(9);
        featureOffline = new n_2(factoryProvider);
        FactoryProvider factoryProvider2 = new FactoryProvider(10);
        featureRouting = new n_2(factoryProvider2);
        FactoryProvider factoryProvider3 = new FactoryProvider(11);
        featureExport = new n_2(factoryProvider3);
        FactoryProvider factoryProvider4 = new FactoryProvider(12);
        featureMaps = new n_2(factoryProvider4);
        FactoryProvider factoryProvider5 = new FactoryProvider(13);
        featureSync = new n_2(factoryProvider5);
        androidRestriction = new AndroidVersionRestriction();
        boolean enabled = BuildFlags.enabled;

        "A ".concat(BuildFlags.versionLabel(26));
        "A ".concat(BuildFlags.versionLabel(31));
    }

    /**
     * featureRouting has no getter here and is reached through its public field.
     */
    public static FeatureRestriction getFeatureMaps() {
        return (FeatureRestriction) featureMaps.getValue();
    }

    public static FeatureRestriction getFeatureExport() {
        return (FeatureRestriction) featureExport.getValue();
    }

    public static FeatureRestriction getFeatureSync() {
        return (FeatureRestriction) featureSync.getValue();
    }

    public static FeatureRestriction getFeatureOffline() {
        return (FeatureRestriction) featureOffline.getValue();
    }

}
