package app.map.proj;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that runs CoordinateOperationSupplier's body of the same index: ProjTransformer
 * passes 0 for the forward operation and 1 for the inverse one.
 */
public final class OperationProvider implements Function0 {
    public final CoordinateOperationSupplier supplier;

    public OperationProvider(ProjTransformer pair, int index) {
        this.supplier = new CoordinateOperationSupplier(pair, index);
    }

    @Override
    public final Object invoke() {
        return supplier.invoke();
    }
}
