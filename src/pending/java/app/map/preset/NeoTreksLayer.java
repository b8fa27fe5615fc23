/*
 * Configures a token-protected WMTS source with three ids: 270 and 272 share the land-cover layer
 * and capabilities URL, 271 uses land use, and 272 is a hidden preview with a lower zoom cap. The
 * token comes from AppHelpers.getDefaultSettings(). Tile requests refresh it first and are dropped
 * while it is invalid, and buildUrl appends it to each tile URL. getWmtsProvider refreshes it
 * synchronously before loading capabilities that are not yet cached. initProvider needs a
 * supported id, since any other id throws.
 */
package app.map.preset;

import java.security.InvalidParameterException;

import app.actions.AppHelpers;
import app.auth2.SessionSetting;
import app.common.DefaultProvider;
import app.delegate.LicenseDelegate;
import app.format.TextJoiner;
import app.fx.ChannelMap;
import app.locus.tiles.VisibilityState;
import app.locus.tiles.WmtsMapSource;
import app.maps.wmts.WmtsProvider;
import app.request.SynchronizedLazy;
import app.tiles3.CachedImageRequest;
import app.ui.Utils;
import app.ui.helpers.UiHelpers;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.core.MapConfig;

public final class NeoTreksLayer extends WmtsMapSource {

    public static final SynchronizedLazy tokenLazy = new SynchronizedLazy(new DefaultProvider((byte) 26));

    /**
     * The cap set by setMaxZoom and returned by getMaxZoom.
     */
    public int maxZoom2;

    public NeoTreksLayer(int id) {
        super(id);
    }

    @Override
    public final int getId() {
        // Returns 272 for every instance, whatever mapId holds.
        return 272;
    }

    @Override
    public final int getMaxZoom() {
        return maxZoom2;
    }

    @Override
    public final void setMaxZoom(int maxZoom) {
        // the preview map supports fewer zoom levels
        int max = 24;
        // For example, setMaxZoom(22) stores 20 for the preview id 272 and 22 for 270 or 271;
        // values at or below the cap pass through unchanged.
        if (mapId == 272) {
            max = 20;
        }
        if (maxZoom > max) {
            maxZoom = max;
        }
        maxZoom2 = maxZoom;
    }

    @Override
    public final CachedImageRequest createTileRequest(MapConfig config, SessionSetting tileHandler, int x, int y, boolean is2x) {
        AppHelpers.getDefaultSettings().refreshToken(is2x);
        CachedImageRequest ret = super.createTileRequest(config, tileHandler, x, y, is2x);
        // A null request or an invalid token both yield null, so no tile is fetched without a
        // token. A warning is logged when the default category's minimum priority is at most 5.
        if ((ret == null) || !AppHelpers.getDefaultSettings().isTokenValid()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                        "getTileRequest(" + tileHandler + ", " + x + ", " + y + ", " + is2x + "), token not yet loaded", null);
            }
            return null;
        }
        return ret;
    }

    @Override
    public final String getBaseUrl() {
        switch (mapId) {
            case 270:
            case 272:
                return "http://mapserver.neotreks.com/arcgis/rest/services/NeoTreks/LandCover/MapServer/WMTS/1.0.0/WMTSCapabilities.xml";
            case 271:
                return "http://mapserver.neotreks.com/arcgis/rest/services/NeoTreks/LandUse/MapServer/WMTS/1.0.0/WMTSCapabilities.xml";
            default:
                return "";
        }
    }

    @Override
    public final String getLayerId() {
        switch (mapId) {
            case 270:
            case 272:
                return "NeoTreks_LandCover";
            case 271:
                return "NeoTreks_LandUse";
            default:
                return "";
        }
    }

    @Override
    public final WmtsProvider getWmtsProvider() {
        String fullUrl = getBaseUrl();
        // A blank URL, as returned for an unknown id, yields null.
        if (AppHelper.isNotBlankText(fullUrl)) {
            // The cache is looked up by the bare capabilities URL. On a miss, the token is first
            // refreshed on the calling thread, and the URL is then loaded with the token appended.
            WmtsProvider cached = (WmtsProvider) UiHelpers.getGisSingleton().getCached(fullUrl);
            if (cached != null) {
                return cached;
            }
            AppHelpers.getDefaultSettings().refreshNow();
            return (WmtsProvider) UiHelpers.getGisSingleton().load(fullUrl + "?token=" + AppHelpers.getDefaultSettings().token, null);
        }
        return null;
    }

    @Override
    public final String getTileMatrixSetId() {
        return "GoogleMapsCompatible";
    }

    @Override
    public final void initProvider() {
        providerName = "NeoTreks";
        attributionText = "2015 NeoTreks, Inc.";
        priority = 225;
        subdomains = new String[]{"USA"};

        long tileDbSize;
        int zoomLimit;

        // Each supported id sets its variant and zoom offsets. Ids 270 and 271 pick a tileDbSize
        // by license state and pass a zoomLimit of 0, while the preview 272 is made invisible,
        // gets size 0 and gets limit Integer.MAX_VALUE.
        switch (mapId) {
            case 270:
                variant = "Land cover";
                zoomOffsets = new int[]{1};
                accessToken = "neotrek_land_cover.jpg";
                description = "Our Land Cover map provides a new base for viewing NeoTreks recreation content, depicting the earth's surface vegetation instead of land use in a new easy to read recreation map. Use in conjunction with our Land Use map to not only understand who owns or manages the land you're on, but what that land looks like.";
                if (LicenseDelegate.isLicensed()) {
                    tileDbSize = 5967526848626688L;
                } else {
                    tileDbSize = 5670666258874368L;
                }
                zoomLimit = 0;
                break;
            case 272:
                setStatus(VisibilityState.INVISIBLE);
                variant = "Preview";
                zoomOffsets = new int[]{1};
                tileDbSize = 0L;
                zoomLimit = Integer.MAX_VALUE;
                break;
            case 271:
                variant = "Land use";
                zoomOffsets = new int[]{1};
                accessToken = "neotrek_land_use.jpg";
                description = "NeoTreks Land Use is the primary map service provided by NeoTreks, and has become one of the most trusted outdoor mapping resources available for the United States. With a host of minor cartographic improvements as well as many updates to fonts and labels, your go-to map for the great outdoors is now better than ever.";
                if (LicenseDelegate.isLicensed()) {
                    tileDbSize = 5964500507295744L;
                } else {
                    tileDbSize = 5404468380172288L;
                }
                zoomLimit = 0;
                break;
            default:
                // An unknown id throws, so the channel map, tile database and loader settings
                // below are never applied for it.
                throw new InvalidParameterException(TextJoiner.join("setParameters(", mapId, "), invalid ID"));
        }
        // A one-channel map holding the single value 44 becomes the overlay.
        ChannelMap channels = new ChannelMap(1);
        channels.values = new int[]{44};
        overlay = channels;
        tileDatabase = AppHelper.getTileHandler();
        getPrimaryLoader().setLimit(zoomLimit);
        getSecondaryLoader().setSize(tileDbSize);
    }

    @Override
    public final String buildUrl(String url, int x, int y, int zoom, boolean is2x) {
        // Joins with a question mark, so url must not already hold a query string. Only the token
        // is added, and it is read at call time.
        return Utils.concat3(url, "?token=", AppHelpers.getDefaultSettings().token);
    }

}
