/*
 * Holds the suspended state of AppHelpers.decodeBitmapRequest between suspensions. The public
 * fields keep the values that method saves, and result takes the value it is resumed with.
 * invokeSuspend then re-enters the method with this object as its continuation.
 */
package coroutine.state;

import app.collections2.AppHelpers;
import coil3.request.ImageRequest;
import app.dispatch9.ImageRequestOptions;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.Continuation2;
import java.util.List;
import request.ResponseCursor;

/** Resume state for AppHelpers.decodeBitmapRequest, recording current call-site fields. */
public final class ListContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public ImportStrings session;
    public ImageRequestOptions batch;
    public ImageRequest responseHandler;
    public ResponseCursor cursor;
    public List items;
    public int itemIndex;
    public int stateIndex;

    public ListContinuation(Continuation2 cont) {
        super(cont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, which is the Kotlin suspend-function signal
        // that this continuation is being resumed.
        labelBits |= Integer.MIN_VALUE;
        // The null arguments carry nothing, so the re-entered method must take its inputs from
        // this object's saved fields.
        return AppHelpers.decodeBitmapRequest(null, null, null, null, this);
    }
}
