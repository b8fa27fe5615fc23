/*
 * Configures the LocationAction it is invoked with. It sets either a screen offset or a target
 * location. It can also set a target zoom derived from a level delta, a medium animation for
 * high-priority moves, and disabled centering when the move is not centered. The captured values
 * are fixed at construction and applied the same way on each call, which returns Unit when the
 * level is valid.
 */
package app.broadcast;

import app.animation2.AnimationDuration;
import app.animation2.LocationAction;
import app.dispatch.MultiTypeCallback;
import app.map.MapHelper;
import app.map3.CenteringMode;
import app.map3.ZoomValue;
import app.misc.MapTypes;

import badge.util.CommonUtils;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;

import kotlin.Unit;

public final class LocationStyleApplier implements Function1 {
    public final boolean $centered;
    public final boolean $highPriority;
    public final double $latitude;
    public final double $longitude;
    public final int $offsetX;
    public final int $offsetY;
    public final int $zoomLevel;

    public LocationStyleApplier(int offsetX, int offsetY, double longitude, double latitude,
            int levelDelta, boolean highPriority, boolean centered) {
        $offsetX = offsetX;
        $offsetY = offsetY;
        $longitude = longitude;
        $latitude = latitude;
        $zoomLevel = levelDelta;
        $highPriority = highPriority;
        $centered = centered;
    }

    @Override
    public final Object invoke(Object obj) {
        LocationAction action = (LocationAction) obj;
        int i = $offsetX;
        // A non-zero offset on either axis wins, and targetLocation is then left unset.
        // Coordinates count only when both are non-zero; either being 0.0 leaves location
        // unchanged.
        if (i != 0 || $offsetY != 0) {
            action.offsetX = i;
            action.offsetY = $offsetY;
        } else if ($longitude != 0.0d && $latitude != 0.0d) {
            action.location = new Location($latitude, $longitude);
        }
        int zoomLevel = $zoomLevel;
        // A negative delta leaves targetZoom untouched; otherwise the level is the delta plus 8,
        // so a delta of 3 gives level 11.
        if (zoomLevel >= 0) {
            int level = zoomLevel + 8;
            // constant mask, so the scale always ends up as 1.0
            double scale = 0.0;
            if ((6 & 2) != 0) {
                scale = 1.0;
            }
            // An out-of-range level goes to throwIllegalArgument and invoke returns null rather
            // than Unit. Any offset or location already written to the action stays, but animation
            // and centering are skipped.
            if (level < MapTypes.minLevel || level > MapTypes.maxLevel) {
                MultiTypeCallback.throwIllegalArgument(CommonUtils.concatStringIntString("Level value ", level, " out of range"));
                return null;
            }
            // The target zoom is the zoom MapHelper reports for the level, multiplied by scale,
            // with -1 as the first ZoomValue argument.
            action.targetZoom = new ZoomValue(-1, MapHelper.INSTANCE.getLevel(level).getZoom() * scale);
        }
        if ($highPriority) {
            action.animation = AnimationDuration.MEDIUM;
        }
        if (!$centered) {
            action.followMode = CenteringMode.DISABLE_CENTERING;
        }
        return Unit.INSTANCE;
    }
}
