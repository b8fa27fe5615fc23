package app.route.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Path;
import android.graphics.RectF;

import locus.api.objects.extra.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinePointTest {

    /**
     * RouteLayer keeps screen coordinates as x, y pairs, so a point reads its pair at pathIndex * 2;
     * the first point starts a new path there and a later one draws a line into the same path.
     */
    @Test
    public void pointsReadTheirPairAndJoinIntoOnePath() {
        float[] coords = {0f, 0f, 10f, 20f, 30f, 5f};
        LinePoint first = new LinePoint(new Location(50.0, 14.0));
        first.pathIndex = 1;
        LinePoint second = new LinePoint(new Location(50.1, 14.1));
        second.pathIndex = 2;

        Path path = first.appendPath(null, coords);
        assertSame(path, second.appendPath(path, coords));

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(10f, 5f, 30f, 20f), bounds);
    }
}
