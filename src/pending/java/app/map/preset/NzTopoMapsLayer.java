/*
 * Configures one WMTS source, id 550. For any other id, the URL, layer and matrix set getters
 * return null rather than an empty string. The zoom cap of 24 applies only to id 550. initProvider
 * marks the source visible and sets the shared display fields before checking the id, so an
 * unsupported id keeps those fields and only gets an error report, without the loader settings.
 */
package app.map.preset;

import app.errors.ErrorReporter;
import app.locus.tiles.VisibilityState;
import app.locus.tiles.WmtsMapSource;
import app.text.StringFormatter;

public final class NzTopoMapsLayer extends WmtsMapSource {

    public int maxZoom3;

    public NzTopoMapsLayer(int id) {
        super(id);
    }

    @Override
    public final int getMaxZoom() {
        return maxZoom3;
    }

    @Override
    public final void setMaxZoom(int maxZoom) {
        // limit supported zoom levels
        if ((mapId == 550) && (maxZoom > 24)) {
            // For example, setMaxZoom(26) stores 24 for id 550 but 26 for any other id; lower
            // values pass through unchanged.
            maxZoom = 24;
        }
        maxZoom3 = maxZoom;
    }

    @Override
    public final String getBaseUrl() {
        switch (mapId) {
            case 550:
                return "https://data.linz.govt.nz/services;key=YOUR_LINZ_API_KEY/wmts/1.0.0/layer/50767/WMTSCapabilities.xml";
            default:
                return null;
        }
    }

    @Override
    public final String getLayerId() {
        switch (mapId) {
            case 550:
                return "layer-50767";
            default:
                return null;
        }
    }

    @Override
    public final String getTileMatrixSetId() {
        switch (mapId) {
            case 550:
                return "EPSG:3857";
            default:
                return null;
        }
    }

    @Override
    public final void initProvider() {
        setStatus(VisibilityState.VISIBLE);
        providerName = "NzTopoMaps";
        attributionText = "<a href=\"http://www.linz.govt.nz/\">Land Information New Zealand (LINZ)</a> and licensed by LINZ for re-use under the <a href=\"http://creativecommons.org/licenses/by/4.0/\" >Creative Commons Attribution 4.0 International licence";
        priority = 300;
        subdomains = new String[]{"NZL"};

        switch (mapId) {
            case 550:
                variant = "Classic";
                zoomOffsets = new int[]{2};
                accessToken = "nztopomaps_classic.png";
                // The loader settings apply only in this branch, which returns so that the default
                // report is skipped.
                getPrimaryLoader().updateValidity(8760, true);
                getSecondaryLoader().setLimit(2000);
                return;
            default:
                ErrorReporter.report(StringFormatter.format(mapId, "Unsupported provider:"));
        }
    }

}
