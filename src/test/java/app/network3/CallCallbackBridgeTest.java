package app.network3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;

public class CallCallbackBridgeTest {

    /** Records each call on the continuation as its method name followed by its arguments. */
    private static CancellableContinuation recorder(List<Object> calls) {
        return (CancellableContinuation) Proxy.newProxyInstance(CancellableContinuation.class.getClassLoader(),
                new Class<?>[]{CancellableContinuation.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        calls.add(arg);
                    }
                    return null;
                });
    }

    /**
     * The suspended call (CallFactoryNetworkClient) resumes with the OkHttp response, closed by
     * ResponseCloser if the coroutine is gone, or with the network failure; a Retrofit reply
     * resumes with its body when successful and with an HttpException of its code otherwise.
     */
    @Test
    public void responsesResumeWithTheValueAndFailuresWithTheException() {
        List<Object> calls = new ArrayList<>();
        CallCallbackBridge bridge = new CallCallbackBridge(recorder(calls));
        okhttp3.Response raw = new okhttp3.Response.Builder().request(new Request.Builder().url("http://h/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        IOException io = new IOException("down");

        bridge.onResponse((okhttp3.Call) null, raw);
        bridge.onFailure((okhttp3.Call) null, io);
        bridge.onResponse((retrofit2.Call) null, Response.success("body"));
        bridge.onResponse((retrofit2.Call) null, Response.error(404,
                ResponseBody.create("", MediaType.get("text/plain"))));

        assertEquals("resume", calls.get(0));
        assertSame(raw, calls.get(1));
        assertSame(ResponseCloser.INSTANCE, calls.get(2));
        assertEquals("resumeWith", calls.get(3));
        assertSame(io, ((Result.Failure) calls.get(4)).exception);
        assertEquals("body", calls.get(6));
        Throwable error = ((Result.Failure) calls.get(8)).exception;
        assertTrue(error instanceof HttpException);
        assertEquals(404, ((HttpException) error).code());
    }
}
