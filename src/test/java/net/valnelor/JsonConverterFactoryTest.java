/*
 * Exercises JsonConverterFactory over a default Moshi instance. Response conversion must skip a
 * UTF-8 byte order mark, reject data after the first JSON value, and close the body either way.
 * Request conversion must produce UTF-8 JSON with a charset-bearing media type. jsonAnnotationsOf
 * must keep only @JsonQualifier annotations.
 */
package net.valnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;

/** The converters RetrofitFactory.build and FactoryProvider (AccountService client) give Retrofit. */
public class JsonConverterFactoryTest {

    @Retention(RetentionPolicy.RUNTIME)
    @JsonQualifier
    @interface Qualified {
    }

    @Qualified
    @Deprecated
    static void annotated() {
    }

    private final JsonConverterFactory factory = new JsonConverterFactory(new Moshi.Builder().build());

    /**
     * Hands the Buffer straight out as the source and records close in closed[0], so a test can
     * see that the converter closed the body. A null content type and a length of -1 leave both
     * unknown.
     */
    private static ResponseBody body(Buffer content, boolean[] closed) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public okio.BufferedSource source() {
                return content;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
    }

    /**
     * A response body may start with a UTF-8 byte order mark, which is skipped; content after the
     * first JSON value is rejected; the body is closed in both cases.
     */
    @Test
    public void responseSkipsBomRejectsTrailingContentAndClosesBody() throws Exception {
        // Asks for Map<String, Integer>, so Moshi's map adapter yields the count as an Integer
        // that equals 3.
        Converter converter = factory.responseBodyConverter(
                Types.newParameterizedType(Map.class, String.class, Integer.class), new Annotation[0], null);

        boolean[] closed = {false};
        // The UTF8_BOM bytes come before the JSON text, so the converter has to step past them
        // before parsing.
        Buffer withBom = new Buffer().write(JsonResponseBodyConverter.UTF8_BOM).writeUtf8("{\"count\":3}");
        Map<?, ?> parsed = (Map<?, ?>) converter.convert(body(withBom, closed));
        assertEquals(3, parsed.get("count"));
        assertTrue(closed[0]);

        boolean[] closed2 = {false};
        try {
            // Two JSON values are separated by a space. Either exception type counts as rejection,
            // and closed2 proves the body was closed on this failing path too.
            converter.convert(body(new Buffer().writeUtf8("{\"count\":3} {\"count\":4}"), closed2));
            fail("trailing content accepted");
        } catch (java.io.IOException | JsonDataException expected) {
            assertTrue(closed2[0]);
        }
    }

    /** A request body is the adapter's JSON in UTF-8, labelled application/json with its charset. */
    @Test
    public void requestBodyIsUtf8Json() throws Exception {
        Converter converter = factory.requestBodyConverter(
                Types.newParameterizedType(List.class, String.class), new Annotation[0], new Annotation[0], null);

        // The non-ASCII letters must stay intact in UTF-8, and the embedded quote must come out
        // escaped as \", as the expected string shows.
        RequestBody body = (RequestBody) converter.convert(java.util.Arrays.asList("Žďár", "a\"b"));
        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals("[\"Žďár\",\"a\\\"b\"]", sink.readUtf8());
        assertEquals("application/json; charset=UTF-8", String.valueOf(body.contentType()));
    }

    /** Only annotations marked @JsonQualifier reach the adapter lookup; none gives the empty set. */
    @Test
    public void onlyQualifierAnnotationsAreKept() throws Exception {
        Method m = JsonConverterFactoryTest.class.getDeclaredMethod("annotated");
        Annotation[] both = m.getDeclaredAnnotations();

        Set<?> kept = JsonConverterFactory.jsonAnnotationsOf(both);
        assertEquals(1, kept.size());
        assertTrue(kept.iterator().next() instanceof Qualified);
        // The order of getDeclaredAnnotations is not fixed, so this picks whichever element is
        // @Deprecated. An array holding only it must yield an empty set.
        assertTrue(JsonConverterFactory.jsonAnnotationsOf(new Annotation[] {both[0].annotationType() == Deprecated.class ? both[0] : both[1]}).isEmpty());
    }
}
