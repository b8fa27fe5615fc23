package elevation;

import java.util.ArrayList;

/**
 * Pool of reusable elevation areas.
 */
public abstract class AreaPool {

    /**
     * Shared by all processors, and every access in ElevationProcessor synchronizes on this list.
     */
    public static final ArrayList areas = new ArrayList();
}
