package app.network3;

import app.http.retrofit.ApiException;
import app.http.retrofit.ErrorResponse;
import app.http.retrofit.RetrofitCall;
import app.http.retrofit.RetrofitCallback;

import app.request.ResultFailure;

import async.CancellableContinuation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Bridge callback that resumes a coroutine with the result of an OkHttp or Retrofit call.
 */
public final class CallCallbackBridge implements Callback, RetrofitCallback {

    public final CancellableContinuation continuation;

    public CallCallbackBridge(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object value = response;
        // The response is delivered open, with ResponseCloser attached as the handler that closes
        // it.
        this.continuation.resume(value, ResponseCloser.INSTANCE);
    }
@Override
    public void onFailure(Call call, IOException e) {
        // Network failures reach the coroutine as a ResultFailure rather than being thrown here.
        ResultFailure failure = new ResultFailure(e);

        this.continuation.resumeWith(failure);
    }

    @Override
    public void onResponse(final RetrofitCall call, final ErrorResponse response) {
        // raw.M selects success: the body is resumed as is; otherwise an ApiException built from
        // the full response.
        if (response.raw.M) {
            continuation.resumeWith(response.body);
        } else {
            ApiException th = new ApiException(response);
            continuation.resumeWith(
                    new ResultFailure(
                            th
                    )
            );
        }
    }

    @Override
    public void onFailure(final RetrofitCall call, final Throwable throwable) {
        continuation.resumeWith(
                new ResultFailure(
                        throwable
                )
        );
    }

}
