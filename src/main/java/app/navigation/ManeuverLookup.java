package app.navigation;

import locus.api.objects.extra.PointRteAction;

/**
 * Route action by its numeric id, for the "navig:" icons of PoiIcons; hands on to
 * PointRteAction.z.
 */
public final class ManeuverLookup {

    private ManeuverLookup() {
    }

    /** The action with the id, or UNDEFINED. */
    public static PointRteAction fromId(int id) {
        return PointRteAction.z(id);
    }
}
