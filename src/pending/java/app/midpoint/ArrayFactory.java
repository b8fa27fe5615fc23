/*
 * Supplies the per-flow array that combineInternal fills, sized to the number of flows and typed
 * by kind; ParallelFlow uses kind 0 for Location and kind 3 for CombinedValue.
 */
package app.midpoint;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function0;

import locus.api.objects.extra.Location;

import values.CombinedValue;

public final class ArrayFactory implements Function0 {
    public final int kind;
    public final Flow[] flows;

    public ArrayFactory(Flow[] flowArray, int i) {
        this.kind = i;
        this.flows = flowArray;
    }

    // creates the array that holds the latest value of each flow
    @Override
    public final Object invoke() {
        int i = this.kind;
        Flow[] flowArray = this.flows;
        switch (i) {
            case 0:
                // Example for kind 0: three flows give a Location[3], and an empty flow array
                // gives a zero-length array.
                return new Location[flowArray.length];
            case 1:
                return new Object[flowArray.length];
            case 2:
                return new Object[flowArray.length];
            default:
                return new CombinedValue[flowArray.length];
        }
    }
}
