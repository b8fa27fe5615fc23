package navigation;

import locus.api.objects.extra.PointRteAction;

/**
 * Abstract, so it cannot be instantiated; it holds the maneuver switch table.
 */
public abstract class ManeuverTypeMapping {

    /**
     * Switch cases of GuidanceNotification.getIconResId by maneuver ordinal (0: no case, the
     * unknown icon): the destinations, the turns from CONTINUE_STRAIGHT to MERGE and the
     * roundabout exits in declaration order, then PASS_PLACE (the waypoint icon), as PoiIcons
     * gives the same icons by ordinal.
     */
    public static final int[] $SwitchMap$locus$api$objects$extra$PointRteAction =
            new int[PointRteAction.values().length];

    static {
        PointRteAction[] cases = {
                PointRteAction.ARRIVE_DEST, PointRteAction.ARRIVE_DEST_LEFT,
                PointRteAction.ARRIVE_DEST_RIGHT, PointRteAction.CONTINUE_STRAIGHT,
                PointRteAction.LEFT_SLIGHT, PointRteAction.LEFT, PointRteAction.LEFT_SHARP,
                PointRteAction.RIGHT_SLIGHT, PointRteAction.RIGHT, PointRteAction.RIGHT_SHARP,
                PointRteAction.STAY_LEFT, PointRteAction.STAY_RIGHT, PointRteAction.STAY_STRAIGHT,
                PointRteAction.U_TURN, PointRteAction.U_TURN_LEFT, PointRteAction.U_TURN_RIGHT,
                PointRteAction.EXIT_LEFT, PointRteAction.EXIT_RIGHT, PointRteAction.RAMP_ON_LEFT,
                PointRteAction.RAMP_ON_RIGHT, PointRteAction.RAMP_STRAIGHT,
                PointRteAction.MERGE_LEFT, PointRteAction.MERGE_RIGHT, PointRteAction.MERGE,
                PointRteAction.ROUNDABOUT_EXIT_1, PointRteAction.ROUNDABOUT_EXIT_2,
                PointRteAction.ROUNDABOUT_EXIT_3, PointRteAction.ROUNDABOUT_EXIT_4,
                PointRteAction.ROUNDABOUT_EXIT_5, PointRteAction.ROUNDABOUT_EXIT_6,
                PointRteAction.ROUNDABOUT_EXIT_7, PointRteAction.ROUNDABOUT_EXIT_8,
                PointRteAction.PASS_PLACE,
        };
        for (int i = 0; i < cases.length; i++) {
            $SwitchMap$locus$api$objects$extra$PointRteAction[cases[i].ordinal()] = i + 1;
        }
    }
}
