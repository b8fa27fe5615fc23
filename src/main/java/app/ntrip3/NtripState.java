/*
 * Lists NTRIP connection states, each pairing a string resource for its label with a flag telling
 * whether the state counts as active; only INACTIVE and TERMINATED are not active.
 */
package app.ntrip3;

import com.dradenia.gis.t4gis.R;

public enum NtripState {
    INACTIVE(R.string.ntr_state_inactive, false),
    INITIALIZING(R.string.ntr_state_initializing, true),
    CONNECTING(R.string.ntr_state_connecting, true),
    CONNECTED(R.string.ntr_state_connected, true),
    PAUSED(R.string.ntr_state_paused, true),
    TERMINATED(R.string.ntr_state_terminated, false);

    public final int labelRes;
    public final boolean active;

    NtripState(int labelRes, boolean active) {
        this.labelRes = labelRes;
        this.active = active;
    }

}
