/*
 * Closes the OkHttp Response that a continuation was resumed with if that continuation turns out
 * to be cancelled. CallCallbackBridge passes the shared INSTANCE along with every OkHttp response
 * it resumes.
 */
package app.network3;

import app.request.VoidValue;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function3;

import okhttp3.Response;

public final class ResponseCloser implements Function3 {

    public static final ResponseCloser INSTANCE = new ResponseCloser();
    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        Throwable throwable = (Throwable) cause;
        Response response = (Response) value;
        CoroutineContext coroutineContext = (CoroutineContext) context;
        // Runtime exceptions from close propagate to the caller; any other exception is swallowed.
        try {
            response.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
        return VoidValue.INSTANCE;
    }
}
