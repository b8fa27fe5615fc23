package app.plan;

import locus.api.objects.styles.GeoDataStyle;

/**
 * Styles of the start and end points shared by every route track item; built once on first use
 * by the code that shows the route.
 */
public final class RouteStyles {

    private RouteStyles() {
    }

    /** Style of a route's start point; null until first built. */
    public static GeoDataStyle startStyle;

    /** Style of a route's end point; null until first built. */
    public static GeoDataStyle endStyle;
}
