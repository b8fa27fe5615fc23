package app.json4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/** Failures are logged through android.util.Log, hence Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {

    /**
     * parseObject (mode -8193, as AuthRequestTask, AuthManager and PlayBillingStore call it): an
     * object gives its values; blank or null text gives an empty object; text that is not an
     * object (an array, plain words, a cut-off object) gives null.
     */
    @Test
    public void parseObjectGivesObjectEmptyOrNull() {
        JSONObject obj = JsonParsing.parseObject(-8193, "{\"registered\":true,\"name\":\"Jana\"}");
        assertEquals(Boolean.TRUE, obj.get("registered"));
        assertEquals("Jana", obj.get("name"));

        assertTrue(JsonParsing.parseObject(-8193, "  ").isEmpty());
        assertTrue(JsonParsing.parseObject(-8193, null).isEmpty());

        assertNull(JsonParsing.parseObject(-8193, "[1,2]"));
        assertNull(JsonParsing.parseObject(-8193, "service unavailable"));
        assertNull(JsonParsing.parseObject(-8193, "{\"registered\":tr"));
    }

    /**
     * parseArray (TrackNavigator's via points, TrackPoiLoader's POIs): an array gives its items;
     * blank text, an object and a cut-off array give null.
     */
    @Test
    public void parseArrayGivesArrayOrNull() {
        JSONArray array = JsonParsing.parseArray("[{\"id\":5,\"lon\":14.42,\"lat\":50.08},{\"id\":6}]");
        assertEquals(2, array.size());
        JSONObject via = (JSONObject) array.get(0);
        assertEquals(14.42, ((Number) via.get("lon")).doubleValue(), 0.0);
        assertEquals(6, ((Number) ((JSONObject) array.get(1)).get("id")).intValue());

        assertNull(JsonParsing.parseArray(" "));
        assertNull(JsonParsing.parseArray(null));
        assertNull(JsonParsing.parseArray("{\"id\":5}"));
        assertNull(JsonParsing.parseArray("[{\"id\":5},"));
    }

    /**
     * parseBytes (StoreServerUtils, LoadTask read server bodies with it) decodes the bytes as
     * UTF-8; empty or null bytes and a cut-off body give null.
     */
    @Test
    public void parseBytesDecodesUtf8AndGivesNullForNoData() {
        byte[] body = "{\"responseStatus\":{\"msg\":\"Přítok – ok\"}}".getBytes(StandardCharsets.UTF_8);
        JSONObject obj = (JSONObject) JsonParsing.parseBytes(body);
        assertNotNull(obj);
        assertEquals("Přítok – ok", ((JSONObject) obj.get("responseStatus")).get("msg"));

        assertNull(JsonParsing.parseBytes(new byte[0]));
        assertNull(JsonParsing.parseBytes(null));
        assertNull(JsonParsing.parseBytes("{\"responseStatus\":".getBytes(StandardCharsets.UTF_8)));
    }
}
