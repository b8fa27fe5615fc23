package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for SubscriptionPlan according to the LC API response.
 */
public enum class SubscriptionPlanDto {
    /**
     * NONE is the PremiumItemDto default when no plan is given.
     */
    NONE,
    LOCUS_MAP_SILVER,
    LOCUS_MAP_GOLD,
    LOCUS_GIS_PREMIUM
}
