/*
 * Lazily builds coordinate operations for a ProjTransformer's source and target CRS, using the
 * shared factory held in ProjTransformer.sharedInverse. Index 0 gives the source-to-target
 * operation; any other index gives the reverse, target-to-source operation.
 */
package app.map.proj;

import org.opengis.referencing.operation.CoordinateOperationFactory;

public final class CoordinateOperationSupplier implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final ProjTransformer crsPair;

    public CoordinateOperationSupplier(ProjTransformer pair, int i) {
        super();
        this.index = i;
        this.crsPair = pair;
    }

    @Override
    public final Object invoke() {
        ProjTransformer pair;
        switch (this.index) {
            case 0:
                pair = this.crsPair;
                int n = ProjTransformer.callCount;

                // createOperation runs on every invoke and nothing is cached here, so repeated
                // calls ask the factory again.
                return ((CoordinateOperationFactory) ProjTransformer.sharedInverse.getValue()).createOperation(pair.sourceCrs, pair.targetCrs);
            default:
                pair = this.crsPair;
                n = ProjTransformer.callCount;

                return ((CoordinateOperationFactory) ProjTransformer.sharedInverse.getValue()).createOperation(pair.targetCrs, pair.sourceCrs);
        }
    }
}
