/*
 * Configures a WMTS map source with two variants, selected by mapId 301 or 302. Each getter
 * switches on the id and returns an empty string for any other id. All instances share one lazily
 * created token provider: createTileRequest asks it to refresh before delegating to the
 * superclass, and buildUrl appends its current token to every tile URL. initProvider sets the
 * display fields and loader limits, but for an unknown id it reports an error and returns before
 * touching the loaders.
 */
package app.map.preset;

import app.auth2.SessionSetting;
import app.errors.ErrorReporter;
import app.common.DefaultProvider;
import app.locus.tiles.ConnectionState;
import app.locus.tiles.WmtsMapSource;
import app.misc.RefreshableToken;
import app.request.SynchronizedLazy;
import app.text.StringFormatter;
import app.tiles3.CachedImageRequest;
import app.ui.Utils;

import com.dradenia.locus.maps.core.MapConfig;

/**
 * Danish maps.
 */
public final class KortforsyningenLayer extends WmtsMapSource {

    /**
     * Shared by every instance. The code casts its value to KortforsyningenTokenProvider, so the
     * supplier must produce that type or those calls throw ClassCastException.
     */
    public static final SynchronizedLazy tokenProvider = new SynchronizedLazy(new DefaultProvider((byte) 25));

    public KortforsyningenLayer(int id) {
        super(id);
    }

    @Override
    public final String getBaseUrl() {
        switch (mapId) {
            case 301:
                return "https://kortforsyningen.kms.dk/service?request=GetCapabilities&acceptversions=1.0.0&servicename=orto_foraar&service=WMTS";
            case 302:
                return "https://kortforsyningen.kms.dk/service?request=GetCapabilities&acceptversions=1.0.0&servicename=topo_skaermkort&service=WMTS";
            default:
                return "";
        }
    }

    @Override
    public final String getLayerId() {
        switch (mapId) {
            case 301:
                return "orto_sommer_2012";
            case 302:
                return "dtk_skaermkort";
            default:
                return "";
        }
    }

    @Override
    public final String getTileMatrixSetId() {
        switch (mapId) {
            case 301:
            case 302:
                // Both variants use the same tile matrix set.
                return "urn:ogc:def:crs:EPSG::25832";
            default:
                return "";
        }
    }

    @Override
    public final void initProvider() {
        providerName = "Kortforsyningen";
        attributionText = "Indeholder data fra Styrelsen for Dataforsyning og Effektivisering og Danske kommuner";
        priority = 242;
        subdomains = new String[]{"DNK"};

        switch (mapId) {
            case 301:
                variant = "Satellite DK";
                zoomOffsets = new int[] { 8 };
                break;
            case 302:
                variant = "DTK Skærmkort";
                zoomOffsets = new int[] { 2 };
                break;
            default:
                ErrorReporter.report(StringFormatter.format(mapId, "Unsupported provider:"));
                return;
        }

        // Reached only for ids 301 and 302, because the default case returns first.
        getPrimaryLoader().setLimitThreads2(4);
        getSecondaryLoader().setLimit(0);
    }

    @Override
    public final String buildUrl(String url, int x, int y, int zoom, boolean is2x) {
        // Only the token is appended, and x, y, zoom and is2x play no part. The token is read at
        // call time, so it reflects the latest refresh.
        return Utils.concat3(url, "&token=", ((KortforsyningenTokenProvider) tokenProvider.getValue()).token);
    }

    @Override
    public final CachedImageRequest createTileRequest(MapConfig config, SessionSetting tileHandler, int x, int y, boolean is2x) {
        ((KortforsyningenTokenProvider) tokenProvider.getValue()).refreshToken(is2x);

        return super.createTileRequest(config, tileHandler, x, y, is2x);
    }

    @Override
    public final boolean isRequestAllowed(ConnectionState state) {
        RefreshableToken tokenProvider2 = (KortforsyningenTokenProvider) tokenProvider.getValue();
        if (state == ConnectionState.ONLINE) {
            tokenProvider2.isTokenValid();
        }
        // The answer depends only on whether provider is set; the token check runs only in the
        // ONLINE state.
        return (provider != null);
    }

}
