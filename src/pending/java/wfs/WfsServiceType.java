/*
 * Manages WFS providers. A single shared instance is created on first use through a
 * SynchronizedLazy built from a SettingsSupplier. The constructor passes a fixed code to the base
 * manager and then calls loadProviders. parseMap builds a WfsProvider from stored bytes, loadMap
 * builds one from a URL, and buildLayer creates an ItemOverlay for the map content. URL building
 * adds no parameters.
 */
package wfs;

import app.map.layer2.ItemOverlay;
import app.map.view.MapContent;
import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;
import app.request.SynchronizedLazy;

import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.settings.SettingsSupplier;

import java.io.InvalidObjectException;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * Class used as WFS provider manager.
 */
public final class WfsServiceType extends ProviderManager {

    /**
     * Lazy value created from {@link SettingsSupplier}.
     */
    public static final SynchronizedLazy instance;
    /**
     * The cast throws ClassCastException if the lazy value is not a WfsServiceType.
     */
    public static WfsServiceType getInstance() { return (WfsServiceType) instance.getValue(); }

    static {
        final SettingsSupplier supplier = new SettingsSupplier(24);
        instance = new SynchronizedLazy(supplier);
    }

    public WfsServiceType() {
        super(102);
        // Field initializers such as type2 have already run, because Java runs them right after
        // super returns.
        loadProviders();
    }

    @Override
    public final String getFileName() {
        return "data/config/wfs_maps.lb";
    }

    @Override
    public final HttpUrl.Builder applyUrlParams(final HttpUrl.Builder builder) {
        // Returns the builder unchanged, so WFS URLs get no extra parameters here.
        return builder;
    }

    @Override
    public final ItemOverlay buildLayer(final MapContent mapContent,
            final AbstractServiceProvider abstractServiceProvider) {
        ((WfsProvider) abstractServiceProvider).getClass();
        // The overlay is built from the map content alone. The provider argument is only cast, so
        // a wrong type fails there.
        return new ItemOverlay(mapContent);
    }

    @Override
    public final AbstractServiceProvider parseMap(final byte[] array, final String serviceId,
            final String name, final HashMap<String, String> serviceType,
            final HashMap<String, String> serviceVersion)
            throws InvalidObjectException {
        // The getClass calls throw NullPointerException for a null serviceId or name before any
        // provider is created.
        serviceId.getClass();
        name.getClass();
        final AbstractServiceProvider abstractServiceProvider = new WfsProvider();
        abstractServiceProvider.setupFromBytes(array, serviceId, name, serviceType, serviceVersion);
        return abstractServiceProvider;
    }

    @Override
    public final AbstractServiceProvider loadMap(final String urlString)
            throws InvalidObjectException {
        urlString.getClass();
        final AbstractServiceProvider abstractServiceProvider = new WfsProvider();
        // Only the service id is set, and no capabilities are parsed at this point.
        abstractServiceProvider.setServiceId(urlString);
        return abstractServiceProvider;
    }

    @Override
    public final Type getProviderType() {
        // Returns type2, which is always WFS.
        return this.type2;
    }

    /**
     * Specific type of current provider manager.
     */
    public final Type type2 = Type.WFS;
}
