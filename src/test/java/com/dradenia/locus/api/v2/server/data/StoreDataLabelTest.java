package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** Product labels that DataResponseContainer reads from "labels" and the store screens group items by. */
public class StoreDataLabelTest {

    /**
     * Name, icon, id, category and product count (key "productsCounts") come back; labels are
     * equal by id alone.
     */
    @Test
    public void labelComesBackAndEqualsById() {
        StoreDataLabel l = new StoreDataLabel(5, "Hiking", StoreDataLabel.LABEL_CATEGORY_CODE_SIMPLE, 12, "i.png");

        StoreDataLabel r = new StoreDataLabel((JSONObject) JSONValue.parse(l.toJson().toJSONString()));

        assertEquals("Hiking", r.getName());
        assertEquals("i.png", r.getIconUrl());
        assertEquals(5, r.getLabelId());
        assertEquals(2, r.getCategoryCode());
        assertEquals(12, r.getProductsCount());
        assertEquals(new StoreDataLabel(5, "Other", 1, 0, ""), r);
        assertNotEquals(new StoreDataLabel(6, "Hiking", 2, 12, "i.png"), r);
    }
}
