/*
 * Manages WMTS map services as one shared instance, built lazily through a SynchronizedLazy whose
 * constructor call loads the stored maps at once. Stored entries are read from a config file and
 * parsed into WmtsProvider objects; a service asked for by URL alone becomes a WmtsProvider with
 * only its id set. After loading, the onMapsLoaded hook adds the default service URLs from a
 * string resource. Layers are item overlays listing a provider's items, and request URLs get WMTS
 * capabilities query parameters unless they already ask for them.
 */
package app.maps.wmts;


import kotlin.text.StringsKt;
import app.common.ResourceStrings;
import app.http.ResponseUtils;
import app.logging2.ServiceFactory;
import app.map.layer2.ItemOverlay;
import app.map.view.MapContent;
import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;
import app.request.SynchronizedLazy;
import app.text.StringUtils;
import app.util10.ViewUtils;
import app.wms.layers.WmtsItemList;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.services.Type;

import java.io.InvalidObjectException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.HttpUrl;

public final class WmtsMapSource extends ProviderManager {
    /**
     * The lazy holder gets its value from a ServiceFactory built with 15; getInstance casts that
     * value, so the factory must yield a WmtsMapSource.
     */
    public static final SynchronizedLazy typeCodec = new SynchronizedLazy(new ServiceFactory(15));
    public static WmtsMapSource getInstance() { return (WmtsMapSource) typeCodec.getValue(); }
    public final Type mapType = Type.WMTS;

    public WmtsMapSource() {
        super(101);
        // Loading runs inside the constructor, so the stored services exist before getInstance
        // hands out the instance.
        loadMaps2();
    }

    /** The stored service for url, loaded, or null (getMapIfExists2). */
    public final AbstractServiceProvider getCached(String url) {
        return getMapIfExists2(url);
    }

    /** The service for url from the store, else fetched and stored (getMapOrLoad). */
    public final AbstractServiceProvider load(String url, HashMap<String, String> params) {
        return getMapOrLoad(url, params);
    }

    @Override
    public final ItemOverlay buildLayer(MapContent mapContent, AbstractServiceProvider abstractServiceProvider) {
        WmtsProvider wmtsProvider = (WmtsProvider) abstractServiceProvider;
        // getClass() throws NullPointerException on a null provider before any overlay is built.
        wmtsProvider.getClass();
        ItemOverlay overlay = new ItemOverlay(mapContent);
        overlay.items = new WmtsItemList(wmtsProvider);
        // refresh runs only after items is set, so it works on the WMTS item list.
        overlay.refresh();
        return overlay;
    }

    @Override
    public final String getFileName() {
        return "data/config/wmts_maps.lb";
    }

    @Override
    public final Type getProviderType() {
        return mapType;
    }

    @Override
    public final void onMapsLoaded() {
        String providers = ResourceStrings.getString(R.string.params_ws_wmts_defaults);
        providers.getClass();
        // The split is on a literal "|" with no limit and keeps empty pieces: "a|b" gives two
        // addMap2 calls, and "a||b" also adds an empty URL.
        Iterator iterator = StringsKt.split(providers, new String[]{"|"}, false, 0).iterator();
        while (iterator.hasNext()) {
            addMap2((String) iterator.next(), "", "", null, null, true);
        }
    }

    @Override
    public final AbstractServiceProvider parseMap(byte[] data, String url, String data2, HashMap hashMap, HashMap hashMap2) throws InvalidObjectException {
        // url and data2 must not be null; data and both maps go to setupFromBytes unchecked.
        url.getClass();
        data2.getClass();
        AbstractServiceProvider provider = new WmtsProvider();
        provider.setupFromBytes(data, url, data2, hashMap, hashMap2);
        return provider;
    }

    @Override
    public final AbstractServiceProvider loadMap(String url) throws InvalidObjectException {
        url.getClass();
        AbstractServiceProvider provider = new WmtsProvider();
        // No data is read here; the provider carries only its service id.
        provider.setServiceId(url);
        return provider;
    }

    @Override
    public final HttpUrl.Builder applyUrlParams(HttpUrl.Builder builder) {
        HttpUrl url = builder.build();
        String baseUrl = url.m().toString();
        // Ask plain service URLs for the WMTS capabilities document.
        if (!kotlin.text.StringsKt.contains(baseUrl, "wmtscapabilities.xml", false)
                && (ResponseUtils.getQueryValue(url, "service") == null
                || ResponseUtils.getQueryValue(url, "request") == null)) {
            // Reached when the URL text lacks "wmtscapabilities.xml" (case-sensitive) and service
            // or request is absent; for ".../wmts?service=WMTS" both keys are removed and added
            // again, so each appears once.
            builder.removeAllQueryParameters("service");
            builder.addQueryParameter("service", "WMTS");
            builder.removeAllQueryParameters("request");
            builder.addQueryParameter("request", "GetCapabilities");
        }
        return builder;
    }
}
