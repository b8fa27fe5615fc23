/*
 * Describes an activity by fixed arguments plus a variant number that selects, in addPoints, how
 * the caller's list of profile points is filled: fixed (distance, height) pairs,
 * StringFormatter.appendPoints calls, or points copied from another registered activity. The
 * variant is independent of activityId, so ActivityRegistry passes both. Points copied from IDs 19
 * and 20 go through ActivityRegistry.getActivity, so those activities must be registered before
 * these points are requested, otherwise the ID 0 entry's points are used.
 */
package activity;

import java.util.ArrayList;

import app.format.StringFormatter;

/**
 * Default activity implementation.
 */
public final class BasicActivity extends Activity2 {
    /**
     * Set by the registry, not derived from activityId; values 0 to 26 have their own cases and
     * anything else falls to the downhill_skiing default.
     */
    public final int variant;

    public BasicActivity(
            final int activityId,
            final String key,
            final int nameResId,
            final int iconResId,
            final SpeedCurve speedCurve,
            final int variant
    ) {
        // The curve goes to Activity2, which forwards apply to it; getDefaultFactor is not
        // overridden here, so every basic activity reports 1.0.
        super(
                activityId,
                key,
                nameResId,
                iconResId,
                speedCurve
        );
        this.variant = variant;
    }

    @Override
    public final void addPoints(ArrayList<ProfilePoint> list) {
        // Appends to the caller's list rather than returning a new one; each case returns right
        // after filling it.
        switch (variant) {
            case 0: { // e_bike
                StringFormatter.appendPoints(0F, 4F, list);
                return;
            }
            case 1: { // gliding
                StringFormatter.appendPoints(0.0F, 3.5F, list);
                return;
            }
            case 2: { // handbike
                // Copies ID 20's points unchanged; if ID 20 were missing, getActivity would fall
                // back to ID 0 and its points would be copied instead.
                list.addAll(ActivityRegistry.getActivity(20).getPoints());
                return;
            }
            case 3: { // hiking
                // Builds a new point per walking point with the same distance and height times
                // 1.15, so (0.9, 2.3) becomes (0.9, about 2.645).
                for (ProfilePoint point : ActivityRegistry.getActivity(19).getPoints()) {
                    list.add(new ProfilePoint(point.distance, point.height * 1.15F));
                }
                return;
            }
            case 4: { // horse_riding
                StringFormatter.appendPoints(0.0F, 5.5F, list);
                return;
            }
            case 5: { // kayaking
                // Kayaking, rowing and canoeing share the same two fixed points followed by
                // appendPoints(2.7, 12.5).
                list.add(new ProfilePoint(1.3F, 2.8F));
                list.add(new ProfilePoint(2.2F, 5.8F));
                StringFormatter.appendPoints(2.7F, 12.5F, list);
                return;
            }
            case 6: { // nordic_walking
                StringFormatter.appendPoints(0.0F, 4.3F, list);
                return;
            }
            case 7: { // rowing
                list.add(new ProfilePoint(1.3F, 2.8F));
                list.add(new ProfilePoint(2.2F, 5.8F));
                StringFormatter.appendPoints(2.7F, 12.5F, list);
                return;
            }
            case 8: { // no_activity
                StringFormatter.appendPoints(0, 1F, list);
                return;
            }
            case 9: { // sailing
                StringFormatter.appendPoints(0F, 3F, list);
                return;
            }
            case 10: { // scooter
                StringFormatter.appendPoints(2F, 5F, list);
                return;
            }
            case 11: { // skateboarding
                StringFormatter.appendPoints(0F, 5F, list);
                return;
            }
            case 12: { // ski_mountaineering
                StringFormatter.appendPoints(0F, 15.5F, list);
                return;
            }
            case 13: { // snowboarding
                StringFormatter.appendPoints(0F, 6.3F, list);
                return;
            }
            case 14: { // snowshoeing
                StringFormatter.appendPoints(0F, 5.3F, list);
                return;
            }
            case 15: { // stand_up_paddling
                StringFormatter.appendPoints(0F, 6F, list);
                return;
            }
            case 16: { // swimming
                StringFormatter.appendPoints(0F, 5.3F, list);
                return;
            }
            case 17: { // transport_airplane
                StringFormatter.appendPoints(0F, 1.8F, list);
                return;
            }
            case 18: { // transport_boat
                StringFormatter.appendPoints(0F, 1.3F, list);
                return;
            }
            case 19: { // canoeing
                list.add(new ProfilePoint(1.3F, 2.8F));
                list.add(new ProfilePoint(2.2F, 5.8F));
                StringFormatter.appendPoints(2.7F, 12.5F, list);
                return;
            }
            case 20: { // transport_public
                StringFormatter.appendPoints(0F, 1.3F, list);
                return;
            }
            case 21: { // transport_snowmobile
                StringFormatter.appendPoints(0f, 3.8f, list);
                return;
            }
            case 22: { // walking
                addWalking(list);
                return;
            }
            case 23: { // wheelchair
                StringFormatter.appendPoints(0f, 7.8f, list);
                return;
            }
            case 24: { // workout
                StringFormatter.appendPoints(0f, 3.5f, list);
                return;
            }
            case 25: { // climbing
                StringFormatter.appendPoints(0f, 5.8f, list);
                return;
            }
            case 26: { // cross_country_skiing
                // The only basic variant built from fixed points alone, without an appendPoints
                // call.
                list.add(new ProfilePoint(1.1f, 6.8f));
                list.add(new ProfilePoint(2.0f, 8.5f));
                list.add(new ProfilePoint(2.9f, 11.3f));
                list.add(new ProfilePoint(3.6f, 14f));
                return;
            }
            // Any variant without its own case, including 27 used by downhill_skiing, lands here.
            default: { // downhill_skiing
                StringFormatter.appendPoints(0.0F, 6.3F, list);
            }
        }
    }

    /**
     * Four fixed points rising in both distance and height, then appendPoints(2.2, 8.5); hiking
     * reuses them through ID 19.
     */
    private static void addWalking(ArrayList<ProfilePoint> res) {
        // x_dist, height
        res.add(new ProfilePoint(0.9f, 2.3f));
        res.add(new ProfilePoint(1.1f, 3.0f));
        res.add(new ProfilePoint(1.6f, 4.8f));
        res.add(new ProfilePoint(2.0f, 7.0f));
        StringFormatter.appendPoints(2.2f, 8.5f, res);
    }
}
