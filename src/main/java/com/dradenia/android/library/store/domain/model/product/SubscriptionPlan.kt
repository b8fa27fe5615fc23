/*
 * Maps a store product ID to a subscription plan by testing it against regex patterns held by each
 * enum constant. getPlanFromProductId walks the constants in declaration order and asks each one's
 * private match whether any of its patterns fits the whole ID. NONE has no patterns, so it never
 * matches and is never returned.
 */
package com.dradenia.android.library.store.domain.model.product

import java.security.InvalidParameterException
import java.util.regex.Pattern

/**
 * subsSkuPatterns is null only for NONE; in each pattern the first group is the billing period,
 * then one digit, then a final literal digit that separates the tiers.
 */
enum class SubscriptionPlan(val subsSkuPatterns: Array<Pattern>? = null) {
    NONE,
    LOCUS_MAP_SILVER(
        arrayOf(
            Pattern.compile("""com\.asamm\.locusmap\.subs\.(monthly|yearly)\.(\d)1"""),
            Pattern.compile("""com\.asamm\.locusmap\.premium\.(monthly|yearly)\.(\d)1""")
        )
    ),
    /**
     * Same shape as the constant above except the ID ends in 2, so an ID ending in ".32" lands
     * here and one ending in ".31" does not.
     */
    LOCUS_MAP_GOLD(
        arrayOf(
            Pattern.compile("""com\.asamm\.locusmap\.subs\.(monthly|yearly)\.(\d)2"""),
            Pattern.compile("""com\.asamm\.locusmap\.premium\.(monthly|yearly)\.(\d)2""")
        )
    ),
    LOCUS_GIS_PREMIUM(
        arrayOf(
            Pattern.compile("""com\.asamm\.locusgis\.subs\.(monthly|yearly)\.(\d)1""")
        )
    );

    companion object {

        /**
         * Returns the first plan in declaration order whose pattern matches; for example
         * "com.dradenia.locusmap.subs.yearly.31" gives LOCUS_MAP_SILVER. An unknown ID throws
         * InvalidParameterException.
         */
        fun getPlanFromProductId(productId: String): SubscriptionPlan {
            return values().find {
                it.match(productId)
            } ?: throw InvalidParameterException(
                "No 'plan' for ID $productId exists"
            )
        }

    }

    /**
     * Uses matches(), so the whole ID must fit, not just a part; when the pattern array is null,
     * ?. yields null and the result is false.
     */
    private fun match(productId: String): Boolean {
        return subsSkuPatterns
            ?.find {
                it.matcher(productId).matches()
            } != null
    }

}
