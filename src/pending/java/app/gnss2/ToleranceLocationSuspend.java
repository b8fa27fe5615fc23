/*
 * Three-argument suspend lambda that turns a Tolerance and a Location into a Pair of the two, used
 * as the transform for flow combines. invoke casts its arguments and builds a fresh instance with
 * the same id and the given continuation. It stores both values in that instance's fields, then
 * runs invokeSuspend, which rethrows a failed result and returns the Pair. All four ids behave the
 * same way.
 */
package app.gnss2;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;

import kotlin.jvm.functions.Function3;

import locus.api.objects.extra.Location;

import kotlin.Pair;
import app.request.VoidValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ToleranceLocationSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final /* synthetic */ int $r8$classId;
    /**
     * Per-call inputs; each invoke writes them on a new instance, so concurrent calls never share
     * them.
     */
    public Tolerance L$0;
    public Location L$1;

    public ToleranceLocationSuspend(int i, Continuation continuation, int i2) {
        // The 3 is the lambda arity passed to SuspendLambda; i2 selects the branch.
        super(i, continuation);
        this.$r8$classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.$r8$classId;
        VoidValue voidValue = VoidValue.INSTANCE;
        Tolerance tolerance = (Tolerance) obj;
        Location location = (Location) obj2;
        Continuation continuation2 = (Continuation) obj3;
        switch (i) {
            case 0:
                // A new instance per call keeps the receiving instance free of per-call state, so
                // one transform can serve every emission of a combine.
                ToleranceLocationSuspend toleranceLocationSuspend = new ToleranceLocationSuspend(3, continuation2, 0);
                toleranceLocationSuspend.L$0 = tolerance;
                toleranceLocationSuspend.L$1 = location;
                return toleranceLocationSuspend.invokeSuspend(voidValue);
            case 1:
                ToleranceLocationSuspend toleranceLocationSuspend2 = new ToleranceLocationSuspend(3, continuation2, 1);
                toleranceLocationSuspend2.L$0 = tolerance;
                toleranceLocationSuspend2.L$1 = location;
                return toleranceLocationSuspend2.invokeSuspend(voidValue);
            case 2:
                ToleranceLocationSuspend toleranceLocationSuspend3 = new ToleranceLocationSuspend(3, continuation2, 2);
                toleranceLocationSuspend3.L$0 = tolerance;
                toleranceLocationSuspend3.L$1 = location;
                return toleranceLocationSuspend3.invokeSuspend(voidValue);
            default:
                ToleranceLocationSuspend toleranceLocationSuspend4 = new ToleranceLocationSuspend(3, continuation2, 3);
                toleranceLocationSuspend4.L$0 = tolerance;
                toleranceLocationSuspend4.L$1 = location;
                return toleranceLocationSuspend4.invokeSuspend(voidValue);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Tolerance tolerance = this.L$0;
                Location location = this.L$1;
                // throwOnFailure rethrows when the incoming result is a failure; invoke always
                // passes VoidValue, so this path then returns the Pair directly.
                ResultKt.throwOnFailure(obj);
                // For example, tolerance T and location L give Pair(T, L), with the tolerance
                // first and the location second.
                return new Pair(tolerance, location);
            case 1:
                Tolerance tolerance2 = this.L$0;
                Location location2 = this.L$1;
                ResultKt.throwOnFailure(obj);
                return new Pair(tolerance2, location2);
            case 2:
                Tolerance tolerance3 = this.L$0;
                Location location3 = this.L$1;
                ResultKt.throwOnFailure(obj);
                return new Pair(tolerance3, location3);
            default:
                Tolerance tolerance4 = this.L$0;
                Location location4 = this.L$1;
                ResultKt.throwOnFailure(obj);
                return new Pair(tolerance4, location4);
        }
    }
}
