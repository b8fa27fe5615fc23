/*
 * Carries the inputs for checking whether a purchase can be made, and overrides data-class
 * equality so instances holding separate arrays with equal entries compare and hash alike.
 */
package com.dradenia.android.library.store.domain.model.purchase

/**
 * Params to check if some purchase can be made.
 */
data class PrePurchaseParams(

    val payload: String,

    val computeTransitionInGooglePlay: Boolean,

    val currentSubsParams: Array<SubscriptionParams>,

    val nextSubsParams: SubscriptionParams
) {

    // compares the array of current subscriptions by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and subclass instances, which keeps equals
        // symmetric.
        if (javaClass != other?.javaClass) return false

        other as PrePurchaseParams

        if (payload != other.payload) return false
        if (computeTransitionInGooglePlay != other.computeTransitionInGooglePlay) return false
        if (!currentSubsParams.contentEquals(other.currentSubsParams)) return false
        if (nextSubsParams != other.nextSubsParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payload.hashCode()
        result = 31 * result + computeTransitionInGooglePlay.hashCode()
        // contentHashCode matches contentEquals above, so equal instances hash the same and work
        // as hash-map or hash-set keys.
        result = 31 * result + currentSubsParams.contentHashCode()
        result = 31 * result + nextSubsParams.hashCode()
        return result
    }
}
