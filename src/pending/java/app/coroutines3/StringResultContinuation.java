/*
 * Continuation object for LicenseManager.registerDevice. When it is resumed, invokeSuspend keeps
 * the result, sets the top bit of label and calls registerDevice(null, this), handing back this
 * same object.
 */
package app.coroutines3;

public final class StringResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final LicenseManager this$0;

    public StringResultContinuation(LicenseManager licmanager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = licmanager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.registerDevice(null, this);
    }
}
