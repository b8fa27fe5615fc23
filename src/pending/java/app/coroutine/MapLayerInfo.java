/*
 * Captures, for one tile request, its config index, the MapConfig built for that index and a
 * polygon covering the requested area.
 */
package app.coroutine;

import com.dradenia.locus.maps.core.MapConfig;

import app.map.MapHelper;
import app.reflect2.MathUtils;

import geo.projection.GeometryUtils;

import org.locationtech.jts.geom.Geometry;

import locus.api.objects.extra.Location;

public final class MapLayerInfo {
    public final int configIndex;
    public Geometry layer;
    public final MapConfig mapConfig;

    public MapLayerInfo(GemfMapSource map, TileRequestArgs arg) {
        this.configIndex = arg.configIndex;
        this.mapConfig = map.info.buildConfig(this.configIndex);
        // The start corner is looked up as a tile position and the end corner as a pixel position,
        // then both become bounds and a geometry.
        Location minLocation = MapHelper.getLocationAtTile(this.mapConfig, arg.startX, arg.startY);
        Location maxLocation = MapHelper.getLocationAtPixel(this.mapConfig, arg.endX, arg.endY);
        this.layer = GeometryUtils.toGeometry2(MathUtils.createBounds(minLocation, maxLocation));
    }
}
