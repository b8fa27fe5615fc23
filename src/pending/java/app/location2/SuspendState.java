/*
 * Suspension state for LocationSmoother.interpolate: its fields keep the iterator, current
 * location, index and label across suspensions, and invokeSuspend resumes interpolate with this
 * object.
 */
package app.location2;

import java.util.Iterator;

import locus.api.objects.extra.Location;

public final class SuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Iterator iterator;
    public Location location;
    public int index;
    public Object result;
    public int label;
    public final LocationSmoother smoother;

    public SuspendState(LocationSmoother locationSmoother, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.smoother = locationSmoother;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, the usual Kotlin coroutine convention
        // that lets interpolate recognise this object as its own resumed state.
        this.label |= Integer.MIN_VALUE;
        return LocationSmoother.interpolate(this.smoother, null, null, this);
    }
}
