package app.network3;

import retrofit2.HttpException;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Bridge callback that resumes a coroutine with the result of an OkHttp or Retrofit call.
 */
public final class CallCallbackBridge implements Callback, retrofit2.Callback {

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
        Object failure = ResultKt.createFailure(e);

        this.continuation.resumeWith(failure);
    }

    @Override
    public void onResponse(final retrofit2.Call call, final retrofit2.Response response) {
        // isSuccessful selects success: the body is resumed as is; otherwise an ApiException built from
        // the full response.
        if (response.isSuccessful()) {
            continuation.resumeWith(response.body());
        } else {
            HttpException th = new HttpException(response);
            continuation.resumeWith(
                    ResultKt.createFailure(
                            th
                    )
            );
        }
    }

    @Override
    public void onFailure(final retrofit2.Call call, final Throwable throwable) {
        continuation.resumeWith(
                ResultKt.createFailure(
                        throwable
                )
        );
    }

}
