package app.mapmanager;

import java.util.ArrayList;

/**
 * Holder of a title and two lists.
 */
public final class MapSourceGroup {

    /**
     * All three fields start null until a caller assigns them.
     */
    public String title;
    public ArrayList providers;
    public ArrayList groups;

}
