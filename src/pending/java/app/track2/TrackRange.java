/*
 * Inclusive pair of track point indexes; the constructor also wraps both distance computations for
 * this range, kinds 0 and 1, in SynchronizedLazy instances.
 */
package app.track2;

import com.google.android.gms.internal.firebase_auth_api.s;

import app.request.SynchronizedLazy;

public final class TrackRange {

    public final int startIndex;
    public final int endIndex;

    public TrackRange(s trackHolder, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        new SynchronizedLazy(new TrackDistanceTask(trackHolder, this, 0));
        new SynchronizedLazy(new TrackDistanceTask(trackHolder, this, 1));
    }

}
