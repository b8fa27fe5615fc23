/*
 * Keeps one static map from activityId to Activity2, filled at class initialization by the static
 * block, which registers every BasicActivity and SpecialActivity. register rejects a repeated ID,
 * and getActivity answers any unknown ID with the entry for ID 0, logging a warning.
 * BasicActivity, SpecialActivity and RecentActivities all resolve IDs through this lookup,
 * including activities that copy another activity's profile points.
 */
package activity;

import app.util8.DashboardItemsUpdater;
import badge.util.CommonUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Registry containing current supported objects of the activity profiles.
 * Activities are stored by their IDs.
 */
public abstract class ActivityRegistry {
    /**
     * Keyed by activityId; filled only by register in the static block below, and read back with
     * casts to Activity2.
     */
    public static final DashboardItemsUpdater registry = new DashboardItemsUpdater();

    /**
     * A second activity with an ID already present throws IllegalArgumentException, so each ID
     * maps to exactly one object; inside the static block such a throw fails class initialization.
     */
    public static void register(Activity2 activity2) {
        int id = activity2.activityId;
        if (registry.get(id) != null) {
            kotlin.jvm.internal.Intrinsics.throwIllegalArgument("Activity with ID " + id + " already exists");
            return;
        }
        registry.put(id, activity2);
    }

    /** Same as getActivity. */
    public static Activity2 getActivity3(int activityId) {
        return getActivity(activityId);
    }

    /**
     * Does not return null as long as ID 0 is registered: getActivity(99), for example, logs a
     * warning and returns the activity with ID 0.
     */
    public static Activity2 getActivity(int activityId) {
        Activity2 item = (Activity2) registry.get(activityId);

        // check existence of desired activity
        if (item == null) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is built only when the default category's minimum priority is at most 5;
            // otherwise the fallback happens silently.
            if (category.minPriority.value <= 5) {
                // Uses the configured logger when one is set, otherwise LoggerDefault.INSTANCE.
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "getActivity(" + activityId + "), activity do not exists", null);
            }
            // Relies on ID 0 (no_activity), registered first in the static block; without it this
            // lookup returns null.
            item = (Activity2) registry.get(0);
        }

        return item;
    }

    static {
        // flat speeds
        SpeedCurve identity = SpeedCurveType.IDENTITY;

        // special speeds
        SpeedCurve polynomial = SpeedCurveType.POLYNOMIAL;
        // Each activity shares one of these three instances instead of creating its own curve.
        SpeedCurve asymmetric = SpeedCurveType.ASYMMETRIC;

        // regular activities
        register(new BasicActivity(0, "no_activity", R.string.activity_not_specified, R.drawable.ic_type_noactivity, identity, 8));

        // 皮划艇
        register(new BasicActivity(7, "canoeing", R.string.canoeing, R.drawable.ic_type_canoeing, identity, 19));

        // IDs are not in order; lookup does not depend on registration order, but every ID must be
        // unique or register throws.
        register(new BasicActivity(21, "climbing", R.string.climbing, R.drawable.ic_type_climbing, identity, 25));
        register(new BasicActivity(1, "cross_country_skiing", R.string.cross_country_skiing, R.drawable.ic_type_cross_country_skiing, identity, 26));

        // 自行车
        register(new SpecialActivity(7));
        // 山地自行车
        register(new SpecialActivity(8));
        // 越野摩托车
        register(new SpecialActivity(9));
        // A SpecialActivity derives ID, key, name, icon, curve and factor from its variant, so
        // SpecialActivity(10) registers ID 32 with key dog_canicross.
        register(new SpecialActivity(10));

        register(new BasicActivity(2, "downhill_skiing", R.string.downhill_skiing, R.drawable.ic_type_downhill_skiing, identity, 27));
        // The last argument is the BasicActivity variant that picks the profile points, not the
        // ID; e_bike is ID 33 with variant 0.
        register(new BasicActivity(33, "e_bike", R.string.activity_ebike, R.drawable.ic_type_ebike, identity, 0));

        // 滑翔
        register(new BasicActivity(23, "gliding", R.string.activity_glide, R.drawable.ic_type_glide, identity, 1));

        // Handbike's points are copied from ID 20, the cycling SpecialActivity registered above,
        // when its points are built.
        register(new BasicActivity(34, "handbike", R.string.activity_handbike, R.drawable.ic_type_handbike, asymmetric, 2));
        // Hiking's points are ID 19's (walking, registered below) with heights raised by 15%.
        register(new BasicActivity(15, "hiking", R.string.hiking, R.drawable.ic_type_tourist, polynomial, 3));
        register(new BasicActivity(24, "horse_riding", R.string.horse_riding, R.drawable.ic_type_horse, identity, 4));

        // 轮滑
        register(new SpecialActivity(0));

        // 皮划艇
        register(new BasicActivity(6, "kayaking", R.string.activity_kayaking, R.drawable.ic_type_kayaking, identity, 5));
        register(new BasicActivity(25, "nordic_walking", R.string.activity_nordic_walking, R.drawable.ic_type_nordic_walking, polynomial, 6));
        register(new BasicActivity(5, "rowing", R.string.rowing, R.drawable.ic_type_rowing, identity, 7));

        // 跑步
        register(new SpecialActivity(1));

        register(new BasicActivity(26, "sailing", R.string.activity_sailing, R.drawable.ic_type_sailing, identity, 9));
        register(new BasicActivity(31, "scooter", R.string.activity_scooter, R.drawable.ic_type_scooter, identity, 10));
        register(new BasicActivity(41, "skateboarding", R.string.skateboarding, R.drawable.ic_type_skateboarding, identity, 11));
        register(new BasicActivity(9, "ski_mountaineering", R.string.activity_ski_mountaineering, R.drawable.ic_type_ski_mountaineering, identity, 12));
        register(new BasicActivity(36, "snowboarding", R.string.snowboarding, R.drawable.ic_type_snowboarding, identity, 13));
        register(new BasicActivity(3, "showshoeing", R.string.snowshoeing, R.drawable.ic_type_snowshoeing, identity, 14));
        register(new BasicActivity(35, "stand_up_paddling", R.string.activity_stand_up_paddling, R.drawable.ic_type_paddling, polynomial, 15));
        register(new BasicActivity(4, "swimming", R.string.swimming, R.drawable.ic_type_swim, identity, 16));
        register(new BasicActivity(27, "transport_airplane", R.string.activity_transport_airplane, R.drawable.ic_type_aero, identity, 17));
        register(new BasicActivity(28, "transport_boat", R.string.activity_transport_boat, R.drawable.ic_type_boat, identity, 18));

        // 汽车
        register(new SpecialActivity(2));

        // 汽车 4×4
        register(new SpecialActivity(3));
        // 摩托车
        register(new SpecialActivity(4));
        // 四轮摩托车
        register(new SpecialActivity(5));

        register(new BasicActivity(16, "transport_public", R.string.activity_transport_public, R.drawable.ic_type_bus, identity, 20));
        register(new BasicActivity(37, "transport_snowmobile", R.string.activity_transport_snowmobile, R.drawable.ic_type_snowmobile, identity, 21));


        // 卡车
        register(new SpecialActivity(6));

        // Walking is ID 19, the source of hiking's points.
        register(new BasicActivity(19, "walking", R.string.walking, R.drawable.ic_type_walking, polynomial, 22));
        register(new BasicActivity(38, "wheelchair", R.string.wheelchair, R.drawable.ic_type_accessible, identity, 23));
        register(new BasicActivity(30, "workout", R.string.activity_workout, R.drawable.ic_type_workout, identity, 24));
    }
}
