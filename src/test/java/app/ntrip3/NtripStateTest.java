package app.ntrip3;

import static org.junit.Assert.assertEquals;

import java.util.EnumSet;

import org.junit.Test;

/**
 * Which NTRIP states count as a running session (NtripManagerFragment locks the other casters
 * while active; ActionClickListener's NTRIP button stops the service when active, else starts it).
 */
public class NtripStateTest {

    /** Only INACTIVE and TERMINATED are inactive; a PAUSED session still counts as running. */
    @Test
    public void onlyInactiveAndTerminatedAreNotActive() {
        EnumSet<NtripState> active = EnumSet.noneOf(NtripState.class);
        for (NtripState state : NtripState.values()) {
            if (state.active) {
                active.add(state);
            }
        }
        assertEquals(EnumSet.of(NtripState.INITIALIZING, NtripState.CONNECTING,
                NtripState.CONNECTED, NtripState.PAUSED), active);
    }
}
