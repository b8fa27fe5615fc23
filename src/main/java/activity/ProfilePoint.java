package activity;

/**
 * 2D point defining point on the speed curve.
 */
public final class ProfilePoint {
    /**
     * Fields are final, so a point never changes once it is added to a profile.
     */
    public final float distance;
    public final float height;

    public ProfilePoint(float distance, float height) {
        this.distance = distance;
        this.height = height;
    }
}
