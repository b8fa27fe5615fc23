/*
 * Holds the app's feature gates as static state created when the class loads. Five gates are lazy:
 * each is built by its own FactoryProvider on the first getValue and reused afterwards. The
 * Android-version gate is built eagerly. The getters cast each lazy value to FeatureRestriction,
 * so every factory must produce one.
 */
package app.premium;

import app.background.FactoryProvider;

import app.system.BuildFlags;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Restrictions {

    public static final Lazy featureOffline;
    public static final Lazy featureRouting;
    public static final Lazy featureExport;
    public static final Lazy featureMaps;
    public static final Lazy featureSync;

    public static final AndroidVersionRestriction androidRestriction;

    static {
        // Each lazy gets a separate FactoryProvider with a distinct code; no restriction object
        // exists until its getter first runs.
        FactoryProvider factoryProvider = new FactoryProvider(9);
        featureOffline = LazyKt.lazy(factoryProvider);
        FactoryProvider factoryProvider2 = new FactoryProvider(10);
        featureRouting = LazyKt.lazy(factoryProvider2);
        FactoryProvider factoryProvider3 = new FactoryProvider(11);
        featureExport = LazyKt.lazy(factoryProvider3);
        FactoryProvider factoryProvider4 = new FactoryProvider(12);
        featureMaps = LazyKt.lazy(factoryProvider4);
        FactoryProvider factoryProvider5 = new FactoryProvider(13);
        featureSync = LazyKt.lazy(factoryProvider5);
        // Built eagerly, unlike the lazy gates, so its constructor runs as part of class loading.
        androidRestriction = new AndroidVersionRestriction();
        boolean enabled = BuildFlags.enabled;

        "A ".concat(platform.AndroidVersions.nameOf(26));
        "A ".concat(platform.AndroidVersions.nameOf(31));
    }

    public static FeatureRestriction getFeatureMaps() {
        // The first call runs the factory through LazyKt.lazy, which by default synchronizes that
        // first initialization. The cast throws ClassCastException if the factory yields any other
        // type.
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
