/*
 * Builds eleven activities from a variant number: parallel static switches map the variant to
 * activity ID, key, name, icon, speed curve and speed factor, which the constructor feeds to
 * Activity2 before storing the variant and factor. In these mapping switches any variant outside 1
 * to 10 gets the inline_skating values, like 0. getDefaultFactor returns the per-variant speed
 * factor instead of the inherited 1.0, and addPoints fills profile points per variant, with its
 * default case copying running's points through the registry.
 */
package activity;

import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;

import app.format.StringFormatter;

/**
 * Activity implementation with its own speed factor.
 */
public final class SpecialActivity extends Activity2 {
    /**
     * Selects both the values mapped in the constructor and the case taken in addPoints.
     */
    public final int variant;

    /**
     * The helpers are static because their results are needed inside the super(...) argument list,
     * where no instance method may be called.
     */
    public SpecialActivity(int variant) {
        super(
                activityIdFor(variant),
                keyFor(variant),
                nameResIdFor(variant),
                iconResIdFor(variant),
                curveFor(variant)
        );
        this.variant = variant;
        // getDefaultFactor reads this field, so callers of the getter see the per-variant value
        // while the inherited defaultFactor field stays 1.0.
        this.speedFactor = speedFactorFor(variant);
    }

    /**
     * These IDs must not repeat any BasicActivity ID, since register throws on duplicates; variant
     * 7 maps to 20, distinct from canoeing's 7.
     */
    private static int activityIdFor(int v) {
        switch (v) {
            case 1: return 18; // running
            case 2: return 12; // transport_car
            case 3: return 29; // transport_car_4x4
            case 4: return 13; // transport_motorcycle
            case 5: return 39; // transport_quadbike
            case 6: return 14; // transport_truck
            case 7: return 20; // cycling
            case 8: return 22; // cycling_mountain
            case 9: return 40; // dirtbike
            case 10: return 32; // dog_canicross
            default: return 17; // inline_skating
        }
    }

    /**
     * Keys line up case by case with activityIdFor; changing a case in one switch needs the
     * matching change in the others.
     */
    private static String keyFor(int v) {
        switch (v) {
            case 1: return "running";
            case 2: return "transport_car";
            case 3: return "transport_car_4x4";
            case 4: return "transport_motorcycle";
            case 5: return "transport_quadbike";
            case 6: return "transport_truck";
            case 7: return "cycling";
            case 8: return "cycling_mountain";
            case 9: return "dirtbike";
            case 10: return "dog_canicross";
            default: return "inline_skating";
        }
    }

    private static int nameResIdFor(int v) {
        switch (v) {
            case 1: return R.string.running;
            case 2: return R.string.activity_transport_car;
            case 3: return R.string.activity_transport_car_4x4;
            case 4: return R.string.activity_transport_motorcycle;
            case 5: return R.string.activity_transport_quadbike;
            case 6: return R.string.activity_transport_truck;
            case 7: return R.string.cycling;
            case 8: return R.string.mountain_biking;
            case 9: return R.string.dirtbike;
            case 10: return R.string.activity_dog_canicross;
            default: return R.string.activity_inline_skating;
        }
    }

    private static int iconResIdFor(int v) {
        switch (v) {
            case 1: return R.drawable.ic_type_runner;
            case 2: return R.drawable.ic_type_car;
            case 3: return R.drawable.ic_type_car_4x4;
            case 4: return R.drawable.ic_type_motorcycle;
            case 5: return R.drawable.ic_type_quadbike;
            case 6: return R.drawable.ic_type_truck;
            case 7: return R.drawable.ic_type_cycle;
            case 8: return R.drawable.ic_type_mountain_bike;
            case 9: return R.drawable.ic_type_dirtbike;
            case 10: return R.drawable.ic_type_dog_canicross;
            default: return R.drawable.ic_type_roller;
        }
    }

    /**
     * Running and dog_canicross use POLYNOMIAL, the motor vehicles IDENTITY, and the three
     * cycling-type variants ASYMMETRIC; variant 0 falls to IDENTITY.
     */
    private static SpeedCurve curveFor(int v) {
        switch (v) {
            case 1: return SpeedCurveType.POLYNOMIAL;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: return SpeedCurveType.IDENTITY;
            case 7:
            case 8:
            case 9: return SpeedCurveType.ASYMMETRIC;
            case 10: return SpeedCurveType.POLYNOMIAL;
            default: return SpeedCurveType.IDENTITY;
        }
    }

    /**
     * Returned later by getDefaultFactor; variant 3 (transport_car_4x4) gives 10, and variant 0
     * gives 3 through the default case.
     */
    private static float speedFactorFor(int v) {
        switch (v) {
            case 1: return 3f; // running
            case 2: return 15.0F; // transport_car
            case 3: return 10.0F; // transport_car_4x4
            case 4: return 15.0F; // transport_motorcycle
            case 5: return 15.0F; // transport_quadbike
            case 6: return 15.0F; // transport_truck
            case 7: return 4.0F; // cycling
            case 8: return 3.0F; // cycling_mountain
            case 9: return 10.0F; // dirtbike
            case 10: return 3F; // dog_canicross
            default: return 3f; // inline_skating
        }
    }

    /**
     * Final, set once in the constructor from speedFactorFor(variant).
     */
    public final float speedFactor;

    /**
     * Every case returns the same speedFactor, so the result depends only on what speedFactorFor
     * gave for this variant.
     */
    @Override
    public final float getDefaultFactor() {
        switch (variant) {
            case 0:
                return speedFactor; // 轮滑
            case 1:
                return speedFactor; // 跑步
            case 2:
                return speedFactor; // 汽车
            case 3:
                return speedFactor; // 汽车 4×4
            case 4:
                return speedFactor; // 摩托车
            case 5:
                return speedFactor; // 四轮摩托车
            default:
                return speedFactor;
        }
    }

    /**
     * Cases 0 to 9 fill their own points; any other variant, not only 10, copies ID 18's list.
     */
    @Override
    public final void addPoints(ArrayList<ProfilePoint> list) {
        switch (variant) {
            case 0: { // inline_skating
                list.add(new ProfilePoint(4.0F, 7.5F));
                list.add(new ProfilePoint(4.9F, 9.8F));
                list.add(new ProfilePoint(5.9F, 12.3F));
                list.add(new ProfilePoint(6.7F, 15.5F));
                return;
            }
            case 1: { // running
                addRunning(list);
                return;
            }
            case 2: { // transport_car
                StringFormatter.appendPoints(0F, 1.3F, list);
                return;
            }
            case 3: { // transport_car_4x4
                StringFormatter.appendPoints(0F, 1.3F, list);
                return;
            }
            case 4: { // transport_motorcycle
                StringFormatter.appendPoints(0F, 2.8F, list);
                return;
            }
            case 5: { // transport_quadbike
                StringFormatter.appendPoints(0F, 2.8F, list);
                return;
            }
            case 6: { // transport_truck
                StringFormatter.appendPoints(0F, 1.3F, list);
                return;
            }
            case 7: { //cycling
                addCycling(list);
                return;
            }
            case 8: { // cycling_mountain
                StringFormatter.appendPoints(0F, 8.5F, list);
                return;
            }
            case 9: { // dirtbike
                StringFormatter.appendPoints(0F, 4F, list);
                return;
            }
            default: { // dog_canicross, same as running
                // Reads ID 18 (running, variant 1) through the registry, so running must be
                // registered before these points are built; otherwise ID 0's points are copied.
                list.addAll(ActivityRegistry.getActivity(18).getPoints());
            }
        }
    }

    /**
     * Twelve fixed points with increasing distance and height and no appendPoints tail, unlike
     * cycling.
     */
    private static void addRunning(ArrayList<ProfilePoint> res) {
        // x_dist, height
        res.add(new ProfilePoint(1.1f, 3.0f));
        res.add(new ProfilePoint(1.8f, 7.8f));
        res.add(new ProfilePoint(2.2f, 8.5f));
        res.add(new ProfilePoint(2.7f, 9.3f));
        res.add(new ProfilePoint(3.1f, 11.0f));
        res.add(new ProfilePoint(3.6f, 12.0f));
        res.add(new ProfilePoint(4.0f, 13.0f));
        res.add(new ProfilePoint(4.5f, 14.8f));
        res.add(new ProfilePoint(4.9f, 16.8f));
        res.add(new ProfilePoint(5.4f, 18.5f));
        res.add(new ProfilePoint(5.8f, 19.8f));
        res.add(new ProfilePoint(6.2f, 23.0f));
    }

    /**
     * Six fixed points up to (7.8, 12.0), then appendPoints(9.0, 16.8) adds the rest.
     */
    private static void addCycling(ArrayList<ProfilePoint> res) {
        res.add(new ProfilePoint(2.5f, 3.5f));
        res.add(new ProfilePoint(4.2f, 5.8f));
        res.add(new ProfilePoint(4.9f, 6.8f));
        res.add(new ProfilePoint(5.8f, 8.0f));
        res.add(new ProfilePoint(6.7f, 10.0f));
        res.add(new ProfilePoint(7.8f, 12.0f));
        StringFormatter.appendPoints(9.0f, 16.8f, res);
    }
}
