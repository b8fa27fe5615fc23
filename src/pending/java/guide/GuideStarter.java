package guide;

import app.gis.actions.EmptyHolder;
import app.util5.AppUtils;

import locus.api.objects.geoData.Point;

/**
 * Starts guidance; hands on to {@link AppUtils#guideToPoint}.
 */
public final class GuideStarter {

    private GuideStarter() {
    }

    /** Starts guiding to the point; restart starts the guide anew even when it already runs. */
    public static void guideToPoint(Point point, EmptyHolder source, boolean restart) {
        AppUtils.guideToPoint(point, source, restart);
    }
}
