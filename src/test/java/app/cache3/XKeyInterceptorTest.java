/*
 * Runs XKeyInterceptor through a hand-built OkHttp chain: a JDK dynamic proxy hands out the
 * request, records each request passed to proceed, and answers with a response that carries both
 * an xkey and an ETag header.
 */
package app.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class XKeyInterceptorTest {

    /**
     * The map image client drops the "xkey" header from every response and keeps the others; the
     * request goes on to the server as it came.
     */
    @Test
    public void responseLosesOnlyXkeyHeader() throws Exception {
        Request request = new Request.Builder().url("https://tiles.example/1/2/3.png").header("xkey", "out").build();
        List<Request> proceeded = new ArrayList<>();
        // Interceptor.Chain is an interface, so Proxy can implement it; any call other than
        // request or proceed throws, which fails the test if the interceptor uses more of the
        // chain.
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(
                Interceptor.Chain.class.getClassLoader(), new Class<?>[]{Interceptor.Chain.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return request;
                    }
                    if (method.getName().equals("proceed")) {
                        proceeded.add((Request) args[0]);
                        // Two headers are set so the checks below can tell removal of xkey alone
                        // from loss of every header.
                        return new Response.Builder().request((Request) args[0]).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").header("xkey", "secret").header("ETag", "t1").build();
                    }
                    throw new UnsupportedOperationException(method.getName());
                });

        Response response = new XKeyInterceptor().intercept(chain);

        assertNull(response.header("xkey"));
        assertEquals("t1", response.header("ETag"));
        // Same instance, not an equal copy: the request reached the server side untouched, its own
        // xkey header included.
        assertSame(request, proceeded.get(0));
    }
}
