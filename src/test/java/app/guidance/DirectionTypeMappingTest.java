package app.guidance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import locus.api.objects.extra.PointRteAction;

/**
 * Rule of the maneuver switch table: GuidanceNotification.getText switches on
 * directionSwitchMap[type.ordinal()] and shows the target point's own name for case 1 (a passed
 * place) and the voice instruction text for every other maneuver. The table sets case 1 by a fixed
 * ordinal, so it must still land on PASS_PLACE.
 */
public class DirectionTypeMappingTest {

    /** The table covers every maneuver; only PASS_PLACE is case 1, all others fall to the default. */
    @Test
    public void onlyPassPlaceShowsPointName() {
        PointRteAction[] actions = PointRteAction.values();
        assertEquals(actions.length, DirectionTypeMapping.directionSwitchMap.length);
        for (PointRteAction action : actions) {
            int expected = action == PointRteAction.PASS_PLACE ? 1 : 0;
            assertEquals(action.name(), expected, DirectionTypeMapping.directionSwitchMap[action.ordinal()]);
        }
    }
}
