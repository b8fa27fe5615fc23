/*
 * Configures a single WMTS topographic source, id 300, whose capabilities URL, layer and matrix
 * set are constants returned for any id. Opacity is kept in a public field without clamping.
 * initProvider marks the source visible, builds an attribution with an inline logo image, and
 * configures the tile database and both loaders. For an unknown id it reports an error and returns
 * before those loader steps.
 */
package app.map.preset;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.errors.ErrorReporter;
import app.intent.AppUtils;
import app.locus.tiles.VisibilityState;
import app.locus.tiles.WmtsMapSource;
import app.text.StringFormatter;
import app.util5.AppHelper;

public final class NgiBelgiumLayer extends WmtsMapSource {

    public NgiBelgiumLayer(int id) {
        super(id);
    }

    @Override
    public final void setOpacity(float opacity) {
        opacity3 = opacity;
    }

    public float opacity3;

    @Override
    public final float getOpacity() {
        return opacity3;
    }

    @Override
    public final String getBaseUrl() {
        return "https://cartoweb.wmts.ngi.be/3/1.0.0/WMTSCapabilities.xml";
    }

    @Override
    public final String getLayerId() {
        return "topo";
    }

    @Override
    public final String getTileMatrixSetId() {
        return "3857";
    }

    @Override
    public final void initProvider() {
        // Visibility is set before the id check, so even an unsupported id ends up visible.
        setStatus(VisibilityState.VISIBLE);
        providerName = "NGI Belgium";
        SpannableStringBuilder attr = new SpannableStringBuilder("Map © NGI/IGN-Belgium ");
        AppUtils.appendImageDefault(attr, R.drawable.var_logo_ngi_belgium, null, 0, 6);
        attributionText = attr;
        priority = 223;
        subdomains = new String[]{"BEL"};

        long tileDbSize;
        int cacheLimit;

        switch (mapId) {
            case 300:
                variant = "Topo";
                zoomOffsets = new int[]{1};
                accessToken = "ngi_belgium_topo.jpg";
                // For id 300, this same value is passed as the source id to both loaders below.
                tileDbSize = 5962832499703808L;
                cacheLimit = 0;
                break;
            default:
                ErrorReporter.report(StringFormatter.format(mapId, "Unsupported provider:"));
                return;
        }
        tileDatabase = AppHelper.getTileHandler();
        getPrimaryLoader().setLimitThreads2(4);
        getPrimaryLoader().setSourceId(tileDbSize);
        getSecondaryLoader().setLimit(cacheLimit);
        getSecondaryLoader().setSourceId(tileDbSize);
    }

}
