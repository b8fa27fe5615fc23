/*
 * The continuation for BitmapCache.loadBitmap. When resumed, it stores the result, sets the sign
 * bit of label and calls loadBitmap again with itself, so loadBitmap continues from the state this
 * object records.
 */
package app.cache3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;

    public final BitmapCache loader;

    public Object result;

    public LoadContinuation(BitmapCache loader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit marks this call as a resumption rather than a fresh call to loadBitmap.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadBitmap(null, this);
    }
}
