/*
 * Lazily created singleton that manages stored WMS providers. Construction loads saved maps, and
 * onMapsLoaded adds the defaults listed in a resource string. parseMap and loadMap create
 * providers with version 1.3.0, transparency on and an out-of-range opacity, and buildLayer wraps
 * a provider in a map overlay. applyUrlParams turns a user URL into a GetCapabilities request.
 */
package wms;

import app.common.ResourceStrings;
import app.map.layer2.ItemOverlay;
import app.map.view.MapContent;
import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;
import app.wms.layers.WmsMapProvider;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.maps.services.wms.WmsProviderDecorator;

import java.io.InvalidObjectException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.HttpUrl;

import kotlin.Lazy;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

public final class WmsProviderFactory extends ProviderManager {

    /**
     * Created on the first getInstance call; the constructor loads the saved maps at that point.
     */
    public static final Lazy cache = LazyKt.lazy(() -> new WmsProviderFactory());
    public static WmsProviderFactory getInstance() { return (WmsProviderFactory) cache.getValue(); }

    public final Type type = Type.WMS;

    public WmsProviderFactory() {
        super(100);
        loadMaps2();
    }

    public static ItemOverlay createMapLayer(MapContent mapContent, WmsProvider provider) {
        ItemOverlay overlay = new ItemOverlay(mapContent);
        overlay.items = new WmsMapProvider(new WmsProviderDecorator(provider));
        overlay.refresh();
        // Applies the clamp, so the 1000 set by parseMap or loadMap becomes 100, then pushes the
        // value to the new overlay.
        provider.setOpacity(provider.opacity, overlay);
        return overlay;
    }

    @Override
    public final ItemOverlay buildLayer(MapContent mapContent, AbstractServiceProvider mapServiceForLayer) {
        return createMapLayer(mapContent, (WmsProvider) mapServiceForLayer);
    }

    @Override
    public final String getFileName() {
        return "data/config/wms_maps.lb";
    }

    @Override
    public final Type getProviderType() {
        return type;
    }

    @Override
    public final void onMapsLoaded() {
        // Splits on "|" and passes each piece to addMap2; empty pieces are kept, so an empty
        // resource string yields one empty entry.
        Iterator e = StringsKt.split(ResourceStrings.getString(R.string.params_ws_wms_defaults), new String[]{"|"}, false, 0).iterator();
        while (e.hasNext()) {
            addMap2((String) e.next(), "", "", null, null, true);
        }
    }

    @Override
    public final AbstractServiceProvider parseMap(
            byte[] serviceId,
            String name,
            String url,
            HashMap<String, String> headers,
            HashMap<String, String> params) throws InvalidObjectException {
        WmsProvider provider = new WmsProvider();
        provider.version = "1.3.0";
        provider.layerNames = new String[0];
        provider.transparent = true;
        // Outside setOpacity's range; it becomes 100 once createMapLayer runs.
        provider.opacity = 1000;
        provider.setupFromBytes(serviceId, name, url, headers, params);
        return provider;
    }

    @Override
    public final AbstractServiceProvider loadMap(String serviceId) throws InvalidObjectException {
        WmsProvider provider = new WmsProvider();
        provider.version = "1.3.0";
        provider.layerNames = new String[0];
        provider.transparent = true;
        provider.opacity = 1000;
        provider.setServiceId(serviceId);
        return provider;
    }

    @Override
    public final HttpUrl.Builder applyUrlParams(HttpUrl.Builder httpUrlBuilder) {
        // Removing before adding leaves exactly one service=WMS and one request=GetCapabilities,
        // replacing user values. Names match case-sensitively, so an existing SERVICE=wms stays
        // alongside.
        httpUrlBuilder.removeAllQueryParameters("service");
        httpUrlBuilder.addQueryParameter("service", "WMS");
        httpUrlBuilder.removeAllQueryParameters("request");
        httpUrlBuilder.addQueryParameter("request", "GetCapabilities");
        return httpUrlBuilder;
    }
}
