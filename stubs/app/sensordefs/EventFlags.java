/*
 * Stand-in for the ANT+ plugin SDK's flags of a device event, which no registry serves (see
 * app/sensor3/AntPluginService).
 */
package app.sensordefs;

import java.util.ArrayList;
import java.util.List;

public final class EventFlags {
    private EventFlags() {
    }

    /** The single bits set in the given flags word, lowest first. */
    public static List<Long> decode(long flags) {
        List<Long> bits = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            if ((flags & (1L << i)) != 0) {
                bits.add(1L << i);
            }
        }
        return bits;
    }
}
