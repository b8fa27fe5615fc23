package app.json2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dradenia.locus.api.v2.server.admin.StoreAdminAttachment;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * JsonModel's list helpers as the store models use them (StoreAdminItemVersion reads and writes
 * its "attachments" and "files" with them; DataResponseContainer reads all its lists).
 */
public class JsonModelTest {

    /**
     * fromJsonArray makes one new model per item, in order, each starting from reset() defaults,
     * so a key missing from one item does not take the previous item's value; a null array gives
     * an empty list.
     */
    @Test
    public void fromJsonArrayBuildsOneFreshModelPerItem() {
        JSONObject first = new JSONObject();
        first.put("id", 7);
        first.put("name", "Spring");
        first.put("lat", 50.25);
        JSONObject second = new JSONObject();
        second.put("id", 8);
        JSONArray array = new JSONArray();
        array.add(first);
        array.add(second);

        @SuppressWarnings("unchecked")
        List<StoreAdminAttachment> list =
                (List<StoreAdminAttachment>) JsonModel.fromJsonArray(StoreAdminAttachment.class, array);

        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getId());
        assertEquals("Spring", list.get(0).getName());
        assertEquals(50.25, list.get(0).getLat(), 0.0);
        assertEquals(8, list.get(1).getId());
        assertEquals("", list.get(1).getName());
        assertEquals(0.0, list.get(1).getLat(), 0.0);

        assertTrue(JsonModel.fromJsonArray(StoreAdminAttachment.class, null).isEmpty());
    }

    /**
     * toJsonArray leaves out null entries and writes each model's toJson(), so fromJsonArray reads
     * the array back to the same models.
     */
    @Test
    public void toJsonArraySkipsNullsAndReadsBack() {
        StoreAdminAttachment a = new StoreAdminAttachment().setId(1).setName("Well").setLon(14.5);
        StoreAdminAttachment b = new StoreAdminAttachment().setId(2).setAttribution("CC-BY");

        JSONArray array = a.toJsonArray(Arrays.asList(a, null, b));

        assertEquals(2, array.size());
        @SuppressWarnings("unchecked")
        List<StoreAdminAttachment> back =
                (List<StoreAdminAttachment>) JsonModel.fromJsonArray(StoreAdminAttachment.class, array);
        assertEquals(2, back.size());
        assertEquals(1, back.get(0).getId());
        assertEquals("Well", back.get(0).getName());
        assertEquals(14.5, back.get(0).getLon(), 0.0);
        assertEquals(2, back.get(1).getId());
        assertEquals("CC-BY", back.get(1).getAttribution());
    }
}
