/*
 * Wraps a command with start and end inclusion flags and run flags that start false. It also
 * offers a static check of whether any item entry's coordinate matches one of the command's
 * coordinates. The check returns on the first hit, and gives false for an empty collection.
 */
package app.filter2;

import org.locationtech.jts.geom.Coordinate;
import app.index.ItemEntry;

import com.google.android.gms.common.api.internal.c0_2;

import java.util.Collection;

public final class ItemFilter {
    public Collection[] allDataHolders;
    public boolean started = false;
    public boolean finished = false;
    public final c0_2 command;
    public final boolean includeStart;
    public final boolean includeEnd;

    public ItemFilter(c0_2 command, boolean includeStart, boolean includeEnd) {
        this.command = command;
        this.includeStart = includeStart;
        this.includeEnd = includeEnd;
    }

    // True when the coordinate of any entry matches one of the command's coordinates.
    public static boolean matchesAny(c0_2 formSubmitCommand, Collection collection) {
        for (Object itemEntry : collection) {
            Coordinate coordinate = ((ItemEntry) itemEntry).coordinate;
            // Only indices 0 to b-1 of e, cast to a Coordinate array, are compared, so b must not
            // exceed that array's length.
            for (int i = 0; i < formSubmitCommand.b; i++) {
                if (((Coordinate[]) formSubmitCommand.e)[i].matches(coordinate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
