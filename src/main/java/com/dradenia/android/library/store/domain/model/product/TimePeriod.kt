/*
 * Maps billing periods to and from two external forms: an integer store code and an ISO 8601
 * duration key. A lookup by code falls back to NOT_DEFINED, while a lookup by a non-blank key
 * throws when nothing matches.
 */
package com.dradenia.android.library.store.domain.model.product

import java.security.InvalidParameterException

enum class TimePeriod(private val storeCode: Int, private val isoKey: String = "") {

    NO_TIME(-99),
    NOT_DEFINED(-1),
    UNLIMITED(0),
    DAY_1(1),
    WEEK_1(2, "P1W"),
    WEEK_2(3, "P2W"),
    MONTH_1(4, "P1M"),
    MONTH_3(5, "P3M"),
    MONTH_6(6, "P6M"),
    MONTH_12(7, "P1Y"),     // 12 months
    MONTH_24(8, "P2Y"),
    MONTH_36(9, "P3Y"),
    MONTH_60(10, "P5Y");

    companion object {

        fun fromStoreCode(code: Int): TimePeriod {
            // This is a linear scan, so an unknown code such as 42 yields NOT_DEFINED rather than
            // failing.
            for (period in values()) {
                if (period.storeCode == code) {
                    return period
                }
            }

            return NOT_DEFINED
        }

        fun fromGpKey(gpKey: String): TimePeriod {
            if (gpKey.isBlank()) {
                return NOT_DEFINED
            }

            // special check
            when (gpKey) {
                "P52W1D" -> {
                    // A duration of 52 weeks and one day is treated as one year.
                    return MONTH_12
                }
            }

            // try to find in all periods
            return values().firstOrNull {
                // Entries without an ISO key (NO_TIME through DAY_1) are skipped, so no key can
                // resolve to them; for example, "P3M" returns MONTH_3.
                it.isoKey.isNotBlank() && it.isoKey == gpKey
            } ?: throw InvalidParameterException("No 'period' for key '$gpKey' exists")
        }
    }
}
