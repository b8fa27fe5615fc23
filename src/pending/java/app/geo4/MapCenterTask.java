/*
 * Two-step map action around one point. The first step, built by the (Point, MapContent, boolean)
 * constructor, clears any queued map actions and queues an animated move to the point. When the
 * move is done, the map runs the second step, built by the other constructor. That step projects
 * the point to screen pixels and hands it to the map's point-items handler, but only when
 * centerOnMap is true and a map view exists.
 */
package app.geo4;

import com.dradenia.locus.maps.MapScreenView;

import java.util.ArrayList;

import app.animation2.AnimationDuration;
import app.animation2.LocationAction;
import app.map.points.LabelTarget;
import app.map.view.MapContent;
import app.map.view.QueueMode;
import app.map3.CenteringMode;
import app.map3.MapTransform;
import geometry.ScreenPoint;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

/**
 * The constructor used fixes mode; the two constructors differ only in argument order.
 */
public final class MapCenterTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final boolean centerOnMap;
    public final MapContent mapView;
    public final Point point;

    public MapCenterTask(Point point, MapContent mapContent, boolean centerOnMap) {
        this.mode = 0;
        this.point = point;
        this.mapView = mapContent;
        this.centerOnMap = centerOnMap;
    }

    @Override
    public final Object invoke() {
        int mode2 = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Point point2 = this.point;
        boolean centerOnMap2 = this.centerOnMap;
        MapContent mapContent = this.mapView;
        switch (mode2) {
            case 0: {
                LocationAction locationAction = new LocationAction(point2.H, null, null, 6);
                locationAction.followMode = CenteringMode.DISABLE_CENTERING;
                locationAction.animation = AnimationDuration.MEDIUM;
                // The same point, map and flag are passed on, so the second step reports the point
                // that was just moved to.
                locationAction.doneCallback = new MapCenterTask(mapContent, centerOnMap2, point2);
                // FORCE_CLEAR_QUEUE drops any pending map actions before this one is added.
                mapContent.addAction(locationAction, QueueMode.FORCE_CLEAR_QUEUE);
                return unit;
            }
            default: {
                MapScreenView mapView2 = mapContent.mapView;
                // A missing map view, or centerOnMap set to false, skips the report, though the
                // move has already happened.
                if (mapView2 != null && centerOnMap2) {
                    ScreenPoint center = new ScreenPoint(0, 0);
                    MapTransform cooTransform = mapView2.getMapContent().getCooTransform();
                    Location location = point2.H;
                    // projectToPixels gets a two-value array taken from the location, then
                    // transformPoints adjusts the result in place; entries 0 and 1 become the
                    // center.
                    float[] projectToPixels = cooTransform.projectToPixels(new double[]{location.F, location.E}, null);
                    cooTransform.transformPoints(projectToPixels);
                    center.x = projectToPixels[0];
                    center.y = projectToPixels[1];
                    ArrayList arrayList = new ArrayList<>();
                    // A single label target with the maximum int value and no extra data.
                    arrayList.add(new LabelTarget(Integer.MAX_VALUE, point2, null));
                    mapView2.itemsHandler.onPointItems(center, arrayList);
                }
                return unit;
            }
        }
    }

    public MapCenterTask(MapContent mapContent, boolean z, Point point2) {
        this.mode = 1;
        this.mapView = mapContent;
        this.centerOnMap = z;
        this.point = point2;
    }
}
