/*
 * Builds a JSON mapper through JsonFactory.createMoshi from four adapters (UUID, yyyy-MM-dd dates,
 * subscription plan, subscription state) and one b_2 entry for AvailableItem. That entry maps the
 * label ITEM_PURCHASE to AvailableItem.Purchase, and the chained c call adds ITEM_SUBSCRIPTION for
 * AvailableItem.Subscription.
 */
package com.dradenia.android.library.store;

import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco;
import com.dradenia.android.library.store.domain.model.profile.AvailableItem;

import errors.Errors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonFactory;

import v30.g0_2;
import v30.q_2;

import w30.b_2;

/**
 * Factory that creates Moshi instances for Store use cases.
 */
public abstract class StoreMoshiFactory {

    /**
     * Factory method to create Moshi instance with Store adapters.
     */
    public static g0_2 createMoshi() {
        Object[] adapters = {
                new UtilsJsonAco.MoshiAdapterUuid(),
                new UtilsJsonAco.MoshiAdapterDate(new String[]{"yyyy-MM-dd"}, null),
                new StoreConst.SubscriptionPlanAdapter(),
                new StoreConst.SubscriptionStateAdapter()
        };
        // Labels and subtypes are kept as parallel lists, so each label's index matches its
        // subtype's index; both start from this empty list.
        List labels = Collections.EMPTY_LIST;
        if (!labels.contains("ITEM_PURCHASE")) {
            ArrayList newLabels = new ArrayList<>(labels);
            newLabels.add("ITEM_PURCHASE");
            // The subtype list is copied from the label list, which works because both are empty
            // here, leaving ITEM_PURCHASE and Purchase together at index 0.
            ArrayList newSubtypes = new ArrayList<>(labels);
            newSubtypes.add(AvailableItem.Purchase.class);
            return JsonFactory.createMoshi(
                    adapters,
                    new q_2[] {
                            new b_2(AvailableItem.class, newLabels, newSubtypes, null)
                                    .c(AvailableItem.Subscription.class, "ITEM_SUBSCRIPTION")
                                    .b()
                    },
                    4
            );
        }
        // Reached only when ITEM_PURCHASE is already among the labels.
        Errors.fail("Labels must be unique.");
        return null;
    }
}
