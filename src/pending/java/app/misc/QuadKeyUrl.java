/*
 * Builds quad-key tile URLs: {c} gets one digit per zoom level above the provider's minZoom, and
 * {s} gets the parameter source's label or an empty string.
 */
package app.misc;


import kotlin.text.StringsKt;
import app.locus.tiles.OnlineMapProvider;

import app.navigation2.ChannelHolder;
import app.misc.TileUrlBuilder;

import app.ui.helpers.UiHelpers;
import app.misc.TileParamSource;


public final class QuadKeyUrl extends TileUrlBuilder {

    @Override
    public String buildUrl(int x, int y, int zoom) {
        StringBuilder sb = new StringBuilder();

        // quad key digits are computed from copies, original tile position is used later
        int tileX = x;
        int tileY = y;
        // Walks from the finest level upward, prepending (x odd ? 1 : 0) + (y odd ? 2 : 0) and
        // halving both each step. For x 3, y 5, zoom 3 and minZoom 0, the digits come out 3, 1, 2,
        // giving "213".
        for (int i = zoom, n = ((OnlineMapProvider) mapProvider).minZoom + 1; i >= n; --i) {
            if ((tileX % 2) != 0) {
                if ((tileY % 2) != 0) {
                    sb.insert(0, '3');
                } else {
                    sb.insert(0, '1');
                }
            } else {
                if ((tileY % 2) != 0) {
                    sb.insert(0, '2');
                } else {
                    sb.insert(0, '0');
                }
            }

            tileX /= 2;
            tileY /= 2;
        }

        String result = StringsKt.replace((String) urlTemplate, "{c}", sb.toString(), false);
        Object helper = paramSource;
        String label;

        if (helper != null) {
            label = ((TileParamSource) helper).formatCountLabel(x, y, zoom);
        } else {
            label = "";
        }
        return StringsKt.replace(result, "{s}", label, false);
    }

    public QuadKeyUrl(OnlineMapProvider mapDefinition, String url, TileParamSource paramSource) {
        super(mapDefinition, url, paramSource);
    }
}
