package app.misc;

import app.locus.tiles.OnlineMapProvider;

/**
 * Builds the URL of one tile of an online map from the map's URL template.
 */
public abstract class TileUrlBuilder {

    /** The map whose tiles are loaded. */
    public final OnlineMapProvider mapProvider;

    /** The URL with its placeholders ({x}, {y}, {z}, {s}, ...). */
    public final String urlTemplate;

    /** Source of the {s} value, or null when the template has none. */
    public final TileParamSource paramSource;

    public TileUrlBuilder(OnlineMapProvider mapProvider, String urlTemplate, TileParamSource paramSource) {
        this.mapProvider = mapProvider;
        this.urlTemplate = urlTemplate;
        this.paramSource = paramSource;
    }

    /**
     * The URL of the tile at x, y on the given zoom.
     */
    public abstract String buildUrl(int x, int y, int zoom);
}
