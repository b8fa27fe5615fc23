package app.network3;

import app.request.VoidValue;

import coroutines.ContinuationHandle;

import kotlin.jvm.functions.Function3;

import okhttp3.Response;

import resources.StringFormatter;

public final class ResponseCloser implements Function3 {

    public static final ResponseCloser INSTANCE = new ResponseCloser();
    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        Throwable throwable = (Throwable) cause;
        Response response = (Response) value;
        ContinuationHandle continuationHandle = (ContinuationHandle) context;
        // Only the response is used; cause and context are ignored. Checked exceptions from close
        // are swallowed, runtime ones rethrown.
        try {
            StringFormatter.close(response);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
        return VoidValue.INSTANCE;
    }
}
