package com.dradenia.locus.api.v2.server.myhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The user's LoCoins incomes that DataResponseContainer reads from the purchase history reply. */
public class StoreUserLoCoinsIncomeTest {

    /** Name, amount, source, purchase state and time come back each from its own key. */
    @Test
    public void incomeComesBackThroughJsonText() {
        StoreUserLoCoinsIncome i = new StoreUserLoCoinsIncome().setName("Voucher").setLoCoins(250.5f)
                .setSourceType(StoreUserLoCoinsIncome.SOURCE_TYPE_VOUCHER)
                .setInAppPurchaseState(StoreUserLoCoinsIncome.IN_APP_PURCHASE_STATE_REFUNDED)
                .setIncomeTime(1_700_000_000_000L);

        StoreUserLoCoinsIncome r = new StoreUserLoCoinsIncome((JSONObject) JSONValue.parse(i.toJson().toJSONString()));

        assertEquals("Voucher", r.getName());
        assertEquals(250.5f, r.getLoCoins(), 0f);
        assertTrue(r.isSourceVoucher());
        assertEquals(2, r.getInAppPurchaseState());
        assertEquals(1_700_000_000_000L, r.getIncomeTime());
    }
}
