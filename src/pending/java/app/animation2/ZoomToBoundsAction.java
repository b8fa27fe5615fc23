/*
 * Zooms and centers the map so that a set of locations fits the view, then hands the computed
 * center and zoom to LocationAction's move. The constructors only collect locations, either from a
 * geometry's envelope, from a list of locations and points, or not at all. startPrivate2 projects
 * them and builds a bounding box. From the box it derives a center and a zoom value capped by
 * maxZoom, then calls the parent startPrivate2. When a step cannot produce usable values, it logs
 * a warning and returns without moving the map.
 */
package app.animation2;

import app.converters.DatabaseQueryFunction;
import app.map.MapHelper;
import app.map.proj.ProjTransformer;
import app.map.view.MapContent;
import app.map3.MapTransform;
import app.map3.ZoomValue;
import app.store3.RingGraph;
import app.util9.AppUtils;
import app.misc.MapTypes;

import bounds.BoundingBox;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;

import helpers.Utils;

import kotlin.jvm.functions.Function1;

import validation.StreamCloser;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class ZoomToBoundsAction extends LocationAction {
    /**
     * Optional upper bound on the zoom; a computed value with a larger camera scale is replaced by
     * it.
     */
    public ZoomValue maxZoom;
    /**
     * Factor applied to the zoom from calculateZoomForRect; the first two constructors set it to
     * 1.0, while the third leaves it at 0.
     */
    public float scale;
    public Location[] locations;

    public ZoomToBoundsAction(org.locationtech.jts.geom.Geometry geometry,
            DatabaseQueryFunction prepareCallbackDone,
            int flags) {
        // Mask 7 drops all parent arguments, so location and targetZoom are computed later in
        // startPrivate2.
        super(null, null, null, 7);

        // Flag 4 discards the callback, and flag 2 widens the single-point buffer from 50 to 300
        // meters.
        prepareCallbackDone = ((flags & 4) != 0) ? null : prepareCallbackDone;
        boolean tmpP = (flags & 2) != 0;
        double bufferSize = tmpP ? 300.0 : 50.0;
        scale = 1.0f;
        org.locationtech.jts.geom.Geometry outer;
        if (geometry != null) {
            outer = geometry.getEnvelope();
        } else {
            outer = null;
        }
        // An empty or missing envelope leaves locations null, which startPrivate2 reports as
        // invalid locations.
        if (outer == null || outer.getNumPoints() == 0) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logDebug(Logger.buildTag(category, null), "show(" + geometry + "), invalid geometry");
            }
            return;
        } else if (outer.getNumPoints() == 1) {
            // With one point, the geometry is buffered by bufferSize meters before its coordinates
            // are taken.
            outer = GeometryUtils.bufferByMeters(outer, bufferSize, true);
        }
        org.locationtech.jts.geom.Coordinate[] coordArr = outer.getCoordinates();
        ArrayList potentialList = new ArrayList();

        for (org.locationtech.jts.geom.Coordinate coord : coordArr) {
            // Coordinates are passed y first, the same order used for the center Location built in
            // startPrivate2.
            potentialList.add(new Location(coord.y, coord.x));
        }
        locations = (Location[]) potentialList.toArray(new Location[0]);
        if (prepareCallbackDone != null) {
            prepareCallbackDone.invoke(this);
        }
    }

    /**
     * Only Location items and the locations of Point items are kept; any other item, including
     * null, is skipped.
     */
    public ZoomToBoundsAction(List<?> items) {
        super(null, null, null, 7);

        scale = 1.0f;

        List extracted = new ArrayList();
        for (Object item : items) {
            if (item instanceof Location) {
                extracted.add(item);
            } else if (item instanceof Point) {
                extracted.add(((Point) item).getLocation());
            }
        }
        locations = (Location[]) extracted.toArray(new Location[0]);
    }

    /**
     * Plain pass-through to LocationAction; locations stays null and scale stays 0.
     */
    public ZoomToBoundsAction(Location location, ZoomValue targetZoom, Function1 configurator, int mask) {
        super(location, targetZoom, configurator, mask);
    }

    @Override
    public void startPrivate2(MapContent map) {
        Location[] ll;
        double[] locationData;
        int size;
        int i;
        int length;
        BoundingBox geoBounds;
        double centerX;
        double centerY;
        int len;
        int i_1;
        Location center;
        double zoomTarget;
        ZoomValue zoomValue;

        Location[] point = locations;

        // With no locations, this warning is followed by the general one at the end, because the
        // branch falls through.
        if (point == null || point.length == 0) {
            LogCategory category2 = LogCategory.DEFAULT;
            if (category2.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category2, null), "setupBase(" + map + "), invalid locations", null);
            }
        } else {
            // A single location is replaced by two locations computed from it by
            // computeProjection2, with the same 300.0 and with angles 135.0 and 315.0.
            if (point.length == 1) {
                double d1 = point[0].getLongitude();
                point = locations;

                double d2 = point[0].getLatitude();

                org.locationtech.jts.geom.Coordinate coord = ProjectionMath.computeProjection2(d1, d2, 300.0, 135.0, true);
                coord.getClass();
                Location loc = GeometryConverter.toLocation(coord);

                point = locations;

                d1 = point[0].getLongitude();
                point = locations;

                d2 = point[0].getLatitude();

                coord = ProjectionMath.computeProjection2(d1, d2, 300.0, 315.0, true);
                coord.getClass();
                ll = new Location[]{loc, GeometryConverter.toLocation(coord)};
            } else {
                ll = point;
            }
            // Coordinates are interleaved as longitude then latitude: two locations give [lon0,
            // lat0, lon1, lat1], and the projected values keep that pairing.
            locationData = new double[ll.length * 2];
            size = ll.length;
            for (i = 0; i < size; i++) {
                Location loc = ll[i];
                int idx = i * 2;
                locationData[idx] = loc.getLongitude();
                locationData[idx + 1] = loc.getLatitude();
            }
            double[] projectedData = RingGraph.projectAll(map.getCooTransform(), locationData);
            // The box starts at the first projected point with a size of 1.0 on each axis and is
            // extended by the rest, so the loop starts at index 1.
            geoBounds = new BoundingBox(projectedData[0],
                    projectedData[1],
                    projectedData[0] + 1.0,
                    projectedData[1] + 1.0);
            length = ll.length;

            for (i_1 = 1; i_1 < length; i_1++) {
                len = i_1 * 2;
                geoBounds.extend(projectedData[len], projectedData[len + 1]);
            }
            if (geoBounds.isEmpty()) {
                LogCategory category2 = LogCategory.DEFAULT;
                if (category2.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category2, null), "setupBase(" + map + "), unable to set valid zoom rectangle", null);
                }
            } else {
                MapTransform trans = map.getCooTransform();
                // Example: minX 100 and maxX 300 give centerX 200; the center is then converted
                // back from projected to geographic coordinates.
                centerX = (geoBounds.minX + geoBounds.maxX) / 2.0;
                centerY = (geoBounds.minY + geoBounds.maxY) / 2.0;
                double[] final_ = ((ProjTransformer) trans.projection).transformInversePoint(centerX, centerY);
                center = new Location(final_[1], final_[0]);
                zoomTarget = AppUtils.calculateZoomForRect(map, geoBounds);

                // A zero result from calculateZoomForRect keeps the current camera scale, with -1
                // as the level.
                if (zoomTarget == 0.0) {
                    zoomValue = new ZoomValue(-1, map.mapCamera.scale);
                } else {
                    zoomTarget *= scale;
                    int mapLevel = map.getZoomLevel();
                    // The factor multiplies the navigator's current scale, so 2.0 on a scale of
                    // 0.5 yields 1.0 before the base resolution is applied.
                    double cameraScale = ((ZoomValue) map.mapNavigator.e).getScale() * zoomTarget;

                    if ((4 & 2) != 0) {
                        cameraScale = 1.0;
                    }

                    // Levels outside MapTypes.onlineZoomMin to onlineZoomMax go to
                    // Utils.throwIllegalArgumentObject, and the method returns.
                    if (mapLevel >= MapTypes.onlineZoomMin && mapLevel <= MapTypes.onlineZoomMax) {
                        // The camera scale becomes the level's base resolution times the factor;
                        // maxZoom then caps it when its scale is smaller.
                        zoomValue = new ZoomValue(-1, MapHelper.instance.getMapConfig(mapLevel).getBaseResolution() * cameraScale);
                        ZoomValue mz = maxZoom;

                        if (mz != null && mz.cameraScale < zoomValue.cameraScale) {
                            zoomValue = mz;
                        }
                    } else {
                        String msg = "Level value " + mapLevel + " out of range";
                        Utils.throwIllegalArgumentObject(msg);
                        return;
                    }
                }
                // Only a valid center and a positive scale reach the parent's move; otherwise the
                // failure is logged twice, here and at the end.
                if (StreamCloser.isValidLocation(center) && zoomValue.cameraScale > 0.0) {
                    location = center;
                    targetZoom = zoomValue;
                    super.startPrivate2(map);
                    return;
                }

                LogCategory category3 = LogCategory.DEFAULT;
                if (category3.minPriority.value <= 5) {
                    ILogger logger2 = Logger.logger;
                    if (logger2 == null) {
                        logger2 = LoggerDefault.INSTANCE;
                    }
                    logger2.logWarning(Logger.buildTag(category3, null), "setupBase(" + map + "), problem with compute of target parameters", null);
                }
            }
        }

        LogCategory category3 = LogCategory.DEFAULT;
        if (category3.minPriority.value <= 5) {
            ILogger logger2 = Logger.logger;
            if (logger2 == null) {
                logger2 = LoggerDefault.INSTANCE;
            }
            logger2.logWarning(Logger.buildTag(category3, null), "startPrivate(" + map + "), unable to set basic parameters", null);
        }
    }
}
