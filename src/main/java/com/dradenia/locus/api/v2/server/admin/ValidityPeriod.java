package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible values for validity period.
 */
public enum ValidityPeriod {

    /**
     * No specified valid time period.
     */
    NO_TIME(-99),

    /**
     * Not defined valid time period.
     */
    NOT_DEFINED(-1),

    /**
     * Unlimited, lifetime, period of validity.
     */
    UNLIMITED(0),

    /**
     * Item's validity is limited on day.
     */
    DAY(1),

    /**
     * Item's validity is limited on week.
     */
    WEEK(2),

    TWO_WEEKS(3),

    /**
     * Item's validity is limited on month.
     */
    MONTH(4),

    THREE_MONTHS(5),

    HALF_YEAR(6),

    /**
     * Item's validity is limited on year.
     */
    YEAR(7),

    TWO_YEARS(8),

    THREE_YEARS(9),

    FIVE_YEARS(10),

    ;

    /**
     * Numeric id of current period.
     */
    public final int value;

    /**
     * Main constructor.
     */
    ValidityPeriod(int value) {
        // value is a fixed code, not ordinal(). NO_TIME has ordinal 0 but value -99. Values 1 to
        // 10 rise with the length of the period, from DAY to FIVE_YEARS.
        this.value = value;
    }
}
