package locus.api.objects.extra;

/**
 * Navigation action of a route point: the maneuver that the navigation announces there.
 * {@link #a} is the stored id, {@link #b} the name of its icon and voice command.
 */
public enum PointRteAction {
    UNDEFINED(-1, "undefined"),
    NO_MANEUVER(0, "no_maneuver"),
    CONTINUE_STRAIGHT(1, "straight"),
    NO_MANEUVER_NAME_CHANGE(2, "name_change"),
    LEFT_SLIGHT(3, "left_slight"),
    LEFT(4, "left"),
    LEFT_SHARP(5, "left_sharp"),
    RIGHT_SLIGHT(6, "right_slight"),
    RIGHT(7, "right"),
    RIGHT_SHARP(8, "right_sharp"),
    STAY_LEFT(9, "stay_left"),
    STAY_RIGHT(10, "stay_right"),
    STAY_STRAIGHT(11, "stay_straight"),
    U_TURN(12, "u-turn"),
    U_TURN_LEFT(13, "u-turn_left"),
    U_TURN_RIGHT(14, "u-turn_right"),
    EXIT_LEFT(15, "exit_left"),
    EXIT_RIGHT(16, "exit_right"),
    RAMP_ON_LEFT(17, "ramp_left"),
    RAMP_ON_RIGHT(18, "ramp_right"),
    RAMP_STRAIGHT(19, "ramp_straight"),
    MERGE_LEFT(20, "merge_left"),
    MERGE_RIGHT(21, "merge_right"),
    MERGE(22, "merge"),
    ENTER_STATE(23, "enter_state"),
    ARRIVE_DEST(24, "dest"),
    ARRIVE_DEST_LEFT(25, "dest_left"),
    ARRIVE_DEST_RIGHT(26, "dest_right"),
    ROUNDABOUT_EXIT_1(27, "roundabout_e1"),
    ROUNDABOUT_EXIT_2(28, "roundabout_e2"),
    ROUNDABOUT_EXIT_3(29, "roundabout_e3"),
    ROUNDABOUT_EXIT_4(30, "roundabout_e4"),
    ROUNDABOUT_EXIT_5(31, "roundabout_e5"),
    ROUNDABOUT_EXIT_6(32, "roundabout_e6"),
    ROUNDABOUT_EXIT_7(33, "roundabout_e7"),
    ROUNDABOUT_EXIT_8(34, "roundabout_e8"),
    PASS_PLACE(50, "pass_place"),
    EXTRA_POINT(100, "extra_point"),
    EXTRA_ROUTE_VIA(101, "extra_route_via"),
    EXTRA_ROUTE_TO(102, "extra_route_to");

    /** Stored id. */
    public final int a;
    /** Name of the icon and the voice command. */
    public final String b;

    PointRteAction(int id, String textId) {
        this.a = id;
        this.b = textId;
    }

    public int getId() {
        return a;
    }

    public String getTextId() {
        return b;
    }

    /** The action with the id, or UNDEFINED. */
    public static PointRteAction z(int id) {
        for (PointRteAction action : values()) {
            if (action.a == id) {
                return action;
            }
        }
        return UNDEFINED;
    }

    /**
     * The turn for an angle in degrees between the incoming and the outgoing direction, negative to
     * the left: up to 10 degrees straight, then slight up to 45, normal up to 135, sharp up to 170 and
     * a U-turn beyond.
     */
    public static PointRteAction y(double angle) {
        double abs = Math.abs(angle);
        boolean left = angle < 0;
        if (abs <= 10) {
            return CONTINUE_STRAIGHT;
        } else if (abs <= 45) {
            return left ? LEFT_SLIGHT : RIGHT_SLIGHT;
        } else if (abs <= 135) {
            return left ? LEFT : RIGHT;
        } else if (abs <= 170) {
            return left ? LEFT_SHARP : RIGHT_SHARP;
        }
        return left ? U_TURN_LEFT : U_TURN_RIGHT;
    }
}
