/*
 * Provides two Moshi adapters that store the subscription plan and subscription state enums in
 * JSON as their constant names. Each adapter's @ToJson method writes the name, and its @FromJson
 * method looks the string up among the enum entries.
 */
package com.dradenia.android.library.store

import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

public class StoreConst {

    /**
     * Adapter for writing subscription plan.
     */
    class SubscriptionPlanAdapter {

        @FromJson
        public fun fromJson(value: String): SubscriptionPlan {
            // The match is exact and case-sensitive, so any unmatched string, including a
            // lowercase name, decodes to NONE and no exception is thrown.
            return SubscriptionPlan.entries.find {
                it.name == value
            } ?: SubscriptionPlan.NONE
        }

        @ToJson
        public fun toJson(value: SubscriptionPlan): String {
            return value.name
        }
    }

    /**
     * Adapter for writing subscription state.
     */
    class SubscriptionStateAdapter{

        @FromJson
        public fun fromJson(value: String): SubscriptionState {
            // As with plans, any string that matches no entry name decodes to UNDEFINED instead of
            // failing.
            return SubscriptionState.entries.find {
                it.name == value
            } ?: SubscriptionState.UNDEFINED
        }

        @ToJson
        public fun toJson(value: SubscriptionState): String {
            return value.name
        }
    }
}
