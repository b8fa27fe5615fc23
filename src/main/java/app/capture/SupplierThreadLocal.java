/*
 * Thread-local whose value for each thread comes from the wrapped Supplier the first time that
 * thread calls get; the category number does not change the result.
 */
package app.capture;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {
    public final int $category;
    public final Supplier factory;

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch ($category) {
            default:
                return factory.get();
        }
    }

    public /* synthetic */ SupplierThreadLocal(Supplier supplier, int id) {
        super();
        $category = id;
        factory = supplier;
    }
}
