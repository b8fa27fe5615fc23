package com.dradenia.android.library.store;

import static org.junit.Assert.assertEquals;

import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan;
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import org.junit.Test;

public class StoreConstTest {

    /**
     * The store's Moshi adapters write a plan or state by its constant name and read it back by
     * exact name; an unknown or differently cased name falls back to NONE / UNDEFINED.
     */
    @Test
    public void planAndStateAreReadByExactNameWithFallback() throws IOException {
        Moshi moshi = new Moshi.Builder()
                .add(new StoreConst.SubscriptionPlanAdapter())
                .add(new StoreConst.SubscriptionStateAdapter())
                .build();

        assertEquals("\"LOCUS_MAP_GOLD\"", moshi.adapter(SubscriptionPlan.class).toJson(SubscriptionPlan.LOCUS_MAP_GOLD));
        assertEquals(SubscriptionPlan.LOCUS_MAP_GOLD, moshi.adapter(SubscriptionPlan.class).fromJson("\"LOCUS_MAP_GOLD\""));
        assertEquals(SubscriptionPlan.NONE, moshi.adapter(SubscriptionPlan.class).fromJson("\"locus_map_gold\""));

        assertEquals("\"ON_HOLD\"", moshi.adapter(SubscriptionState.class).toJson(SubscriptionState.ON_HOLD));
        assertEquals(SubscriptionState.ON_HOLD, moshi.adapter(SubscriptionState.class).fromJson("\"ON_HOLD\""));
        assertEquals(SubscriptionState.UNDEFINED, moshi.adapter(SubscriptionState.class).fromJson("\"SUSPENDED\""));
    }
}
