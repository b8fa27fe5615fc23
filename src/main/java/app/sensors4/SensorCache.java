package app.sensors4;

import java.util.HashMap;

public abstract class SensorCache {

    /**
     * HashMap is not thread-safe, so use from several threads needs outside locking.
     */
    public static final HashMap cache = new HashMap<>();

    /** The same map as {@link #cache}, under the name AppHelper writes the sensors manager's params to. */
    public static final HashMap entries = cache;

    /** The same map as {@link #cache}, under the name the sensor picker stores the params under. */
    public static final HashMap configs = cache;

}
