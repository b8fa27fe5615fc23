/*
 * Holds the suspended state of PurchaseVerifier.verifyPurchase: each resumption stores the
 * incoming value in result, sets the sign bit of label and calls verifyPurchase again with a null
 * first argument and this continuation.
 */
package app.purchase4;

public final class ProductJobContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {


    public int label;
    public final PurchaseVerifier owner;
    public Object result;

    public ProductJobContinuation(PurchaseVerifier purchaseVerifier, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = purchaseVerifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= 0x80000000;
        return this.owner.verifyPurchase(null, this);
    }

}
