package app.navigation2;

import static org.junit.Assert.assertEquals;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointNavigationTest {

    /**
     * GuideNavigator.updateRoute hands a guidance's straightDistance to the listeners as
     * bearingToTarget (CompassFragment turns its target arrow by it), and TrackNavigator gives its
     * bearing to the target under that name; a point guidance gives its bearing there too, while
     * routeDistance is the distance in metres.
     */
    @Test
    public void straightDistanceIsTheBearingToThePoint() {
        PointNavigation nav = new PointNavigation(0);
        nav.point = new Point("east", new Location(50.0, 14.01));
        nav.onLocationChanged(new Location(50.0, 14.0));

        assertEquals(90.0, nav.getStraightDistance(), 0.1);
        assertEquals(715.0, nav.getRouteDistance(), 5.0);

        nav.onLocationChanged(new Location(50.01, 14.01));
        assertEquals(180.0, Math.abs(nav.getStraightDistance()), 0.01);
        assertEquals(1112.0, nav.getRouteDistance(), 5.0);
    }
}
