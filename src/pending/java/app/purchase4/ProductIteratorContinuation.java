/*
 * Holds the suspended state of PurchaseVerifier.verifyPurchasesInternal between resumptions. The
 * store, iterator and savedInt fields keep its progress across a suspension, and result receives
 * the value it resumes with before the verifier is called again with this continuation.
 */
package app.purchase4;

import java.util.Iterator;

public final class ProductIteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public PurchaseVerifier store;
    public Iterator iterator;
    public int savedInt;
    public int labelBits;
    public final PurchaseVerifier owner;
    public Object result;

    public ProductIteratorContinuation(PurchaseVerifier purchaseVerifier, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = purchaseVerifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.labelBits |= 0x80000000;
        return PurchaseVerifier.verifyPurchasesInternal(this.owner, null, this);
    }


}
