package app.guidance;

import locus.api.objects.extra.PointRteAction;

/**
 * Maps ordinals of the point maneuver type to switch cases of {@link GuidanceNotification}.
 */
public abstract class DirectionTypeMapping {
    public static final int[] directionSwitchMap;
    
    static {
        // Sized to every enum value. Only index 36 is set to 1; every other entry stays 0.
        directionSwitchMap = new int[PointRteAction.values().length];
        try {
            DirectionTypeMapping.directionSwitchMap[36] = 1;
        } catch (NoSuchFieldError ex) {
        }
    }
}
