package com.dradenia.android.library.store.data.network.model.dto.purchase

/**
 * This class contains information about user choices which were made before a certain purchase.
 *
 * @param payload Identifier of a product's payload.
 * @param computeTransitionInGooglePlay Flag stating that a requested transition information should
 * be counted in the Google Play as well.
 * @param currentSubsParams Parameters of the current subscriptions.
 * @param nextSubsParams Data object containing requested parameters for a next subscription after
 * a purchase has been finished.
 */
data class PrePurchaseResultParamsDto(
    val payload: String,
    val computeTransitionInGooglePlay: Boolean,
    val currentSubsParams: List<SubscriptionTransitionParamsDto>,
    val nextSubsParams: SubscriptionTransitionParamsDto
)
