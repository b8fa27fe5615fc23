package activity;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.DispatchFunction;
import app.request.SynchronizedLazy;

/**
 * Activity profile representation with assigned activity ID, machine key, name and icon.
 */
public abstract class Activity2 implements SpeedCurve {

    public final int activityId;

    // machine readable name
    public final String key;

    // label string resource for the localization
    public final int nameResId;

    // icon for the current activity type
    public final int iconResId;

    public final SpeedCurve curve;

    // lazily built list of profile points
    public final SynchronizedLazy points;

    /**
     * SpecialActivity overrides this. Other subclasses get the fixed 1.0.
     */
    public float getDefaultFactor() {
        return defaultFactor;
    }

    public final float defaultFactor;

    public Activity2(
            int activityId,
            String key,
            int nameResId,
            int iconResId,
            SpeedCurve curve
    ) {
        this.activityId = activityId;
        this.key = key;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.curve = curve;
        // Nothing is built here. Subclass fields such as variant are assigned only after this
        // constructor returns, so building points must wait until first use.
        this.points = new SynchronizedLazy(new DispatchFunction(this, 1));
        defaultFactor = 1.0F;
    }

    /**
     * All dependence on x comes from the stored curve.
     */
    @Override
    public final float apply(float t, float x) {
        return curve.apply(t, x);
    }

    public abstract void addPoints(ArrayList<ProfilePoint> list);

    public final List<ProfilePoint> getPoints() {
        return (List<ProfilePoint>) points.getValue();
    }
}
