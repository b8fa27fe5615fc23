package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** One language's texts of a store admin item (StoreAdminItem's listings). */
public class StoreAdminItemListingTest {

    /** Language, name, description and terms come back each from its own key. */
    @Test
    public void listingComesBackThroughJsonText() {
        StoreAdminItemListing l = new StoreAdminItemListing().setLangCode("cs").setName("Alpy")
                .setDescription("Mapa").setTerms("CC-BY");

        StoreAdminItemListing r = new StoreAdminItemListing((JSONObject) JSONValue.parse(l.toJson().toJSONString()));

        assertEquals("cs", r.getLangCode());
        assertEquals("Alpy", r.getName());
        assertEquals("Mapa", r.getDescription());
        assertEquals("CC-BY", r.getTerms());
    }
}
